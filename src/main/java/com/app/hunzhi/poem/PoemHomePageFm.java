/*
 * Shows a single poem card and opens its detail screen on tap. newInstance packs the card into the
 * fragment arguments, and onCreateView reads it back under the same key before building the view.
 * initView then fills the titles, cover image, word and recite counts and a star rating from that
 * card.
 */
package com.app.hunzhi.poem;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.bean.PoetryHomeCards;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;

public class PoemHomePageFm extends BaseMvpFm<BaseNetWorkPresenter> {

    private View fmview;
    private PoetryHomeCards.PoetryCard poetryCard;
    private View rl_contain;

    /**
     * The framework recreates fragments through this no-argument constructor, so the card travels
     * in the arguments instead of a constructor parameter.
     */
    public PoemHomePageFm() {

    }

    public static final PoemHomePageFm newInstance(PoetryHomeCards.PoetryCard poetryCard) {
        PoemHomePageFm fragment = new PoemHomePageFm();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView, and the card has to be Serializable to
        // go into the Bundle.
        bundle.putSerializable("poetryCard", poetryCard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires creation through newInstance; with the plain constructor there are no arguments
        // to read the card from.
        poetryCard = (PoetryHomeCards.PoetryCard) getArguments().getSerializable("poetryCard");
        fmview = inflater.inflate(R.layout.fm_poem_home_page, container, false);
        initView();

        return fmview;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }


    private void initView() {
        rl_contain = fmview.findViewById(R.id.rl_contain);
        TextView tv_title1 = fmview.findViewById(R.id.tv_title1);
        TextView tv_title2 = fmview.findViewById(R.id.tv_title2);
        TextView tv_title3 = fmview.findViewById(R.id.tv_title3);
        TextView tv_title4 = fmview.findViewById(R.id.tv_title4);
        TextView tv_wordCount = fmview.findViewById(R.id.tv_wordCount);
        TextView tv_reciteNum = fmview.findViewById(R.id.tv_reciteNum);
        ImageView imageView = fmview.findViewById(R.id.imageView);
        ImageView star1 = fmview.findViewById(R.id.star1);
        ImageView star2 = fmview.findViewById(R.id.star2);
        ImageView star3 = fmview.findViewById(R.id.star3);

        tv_title1.setText(poetryCard.introduction);
        tv_title3.setText(poetryCard.poetryName);
        // Shows the dynasty and the poet joined by a hyphen.
        tv_title4.setText(poetryCard.dynastyName + "-" + poetryCard.poetName);

        // 封面
        GlideApp.with(this).load(poetryCard.imgUrl).into(imageView);
        tv_wordCount.setText(poetryCard.wordCount + "字");
        tv_reciteNum.setText(poetryCard.reciteNum + "人已背过");

        // All three stars start white, so only the stars the switch below touches turn orange.
        star1.setImageResource(R.drawable.poen_star_white);
        star2.setImageResource(R.drawable.poen_star_white);
        star3.setImageResource(R.drawable.poen_star_white);

        // Example: star 2 turns star1 and star2 orange and leaves star3 white. A value of 0 or
        // above 3 matches no case and leaves all three white.
        switch (poetryCard.star) {
            case 3:
                star1.setImageResource(R.drawable.poen_star_orange);
                star2.setImageResource(R.drawable.poen_star_orange);
                star3.setImageResource(R.drawable.poen_star_orange);
                break;
            case 2:
                star1.setImageResource(R.drawable.poen_star_orange);
                star2.setImageResource(R.drawable.poen_star_orange);
                break;
            case 1:
                star1.setImageResource(R.drawable.poen_star_orange);
                break;
        }

        rl_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PoemDetailsAc receives the card's poetryId under the extra "id".
                Intent intent = new Intent(getActivity(), PoemDetailsAc.class);
                intent.putExtra("id", poetryCard.poetryId);
                startActivity(intent);
            }
        });

    }
}
