/*
 * Dialog fragment that shows a card's front image on a transparent window. On each tap it rotates
 * the image edge-on, loads the other side's image, then rotates it back. The URLs travel in the
 * fragment arguments, and showingFront records which side is currently loaded.
 */
package com.app.hunzhi.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;

/**
 * One AR card shown large; a tap turns it over between its front and back image.
 */
public class ARCardDialog extends DialogFragment {

    private static final String KEY_FRONT = "frontUrl";
    private static final String KEY_BACK = "backUrl";

    private boolean showingFront = true;

    public static ARCardDialog newInstance(String frontUrl, String backUrl) {
        ARCardDialog dialog = new ARCardDialog();
        Bundle args = new Bundle();
        args.putString(KEY_FRONT, frontUrl);
        args.putString(KEY_BACK, backUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ar_card, container, false);
        final ImageView ivCard = view.findViewById(R.id.iv_ar_card);
        final String frontUrl = getArguments().getString(KEY_FRONT);
        final String backUrl = getArguments().getString(KEY_BACK);
        GlideApp.with(this).load(frontUrl).into(ivCard);
        ivCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 90 degrees the card is edge-on and cannot be seen, so the image is swapped
                // there without a visible jump.
                ObjectAnimator out = ObjectAnimator.ofFloat(ivCard, "rotationY", 0f, 90f);
                out.setDuration(200);
                out.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The side flips at the midpoint of the turn, and the next tap shows the
                        // opposite URL.
                        showingFront = !showingFront;
                        // The load is skipped if the fragment is no longer attached when the first
                        // half ends, since Glide cannot start a load for a detached fragment.
                        if (isAdded()) {
                            GlideApp.with(ARCardDialog.this).load(showingFront ? frontUrl : backUrl).into(ivCard);
                        }
                        // Starting at -90 makes the new side turn in from the opposite edge. The
                        // full flip takes 200 + 200 = 400 ms.
                        ObjectAnimator in = ObjectAnimator.ofFloat(ivCard, "rotationY", -90f, 0f);
                        in.setDuration(200);
                        in.start();
                    }
                });
                out.start();
            }
        });
        return view;
    }
}
