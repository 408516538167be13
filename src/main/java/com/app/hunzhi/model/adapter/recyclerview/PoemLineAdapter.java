/*
 * Lays out a poem one line per row, each row holding a horizontal nested list of words bound by
 * PoemLineChildAdapter. The level set through setStar decides which words are hidden. Before a
 * line's word list is handed to a new child adapter, state "2" is written into the chosen word
 * objects, and the child adapter blanks every word in that state.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.PoetryPoetry;
import com.hunzhi.app.R;

import java.util.List;

/**
 * Description:诗句列表
 */
public class PoemLineAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<PoetryPoetry.PoetryLine> mDisplayImages;
    private final Context mContext;
    /**
     * Hiding level as a string; null or empty leaves every word's state unchanged. It is read at
     * bind time, so it has to be set before rows are bound.
     */
    private String star;

    public PoemLineAdapter(Context context, List<PoetryPoetry.PoetryLine> userInfoList) {
        this.mContext = context;
        this.mDisplayImages = userInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poem_line);
        return holder;
    }

    /**
     * Only stores the value and triggers no refresh, so rows already bound keep their words until
     * they are bound again.
     */
    public void setStar(String star) {
        this.star = star;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The nested list gets a new horizontal layout manager on each bind, with nested scrolling
        // off so it does not scroll separately inside the outer list.
        RecyclerView rv_display01 = holder.getView(R.id.rv_display01);
        LinearLayoutManager gridManager = new LinearLayoutManager(mContext);
        gridManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display01.setLayoutManager(gridManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);

        // hide words of the line depending on the star level ("2" = hidden)
        if (!TextUtils.isEmpty(star)) {
            // Level "1" hides every word of odd-indexed lines (the 2nd, 4th and so on), "2" keeps
            // only the first word of each line, and "3" hides all words; any other value hides
            // nothing. For a five-word line at position 1 under "1", all five words become "2",
            // while at position 0 none change. The state is written into the shared word objects,
            // so it outlasts this bind.
            switch (star) {
                case "1":
                    if ((position % 2) != 0) {
                        for (int i = 0; i < mDisplayImages.get(position).wordList.size(); i++) {
                            mDisplayImages.get(position).wordList.get(i).state = "2";
                        }
                    }
                    break;
                case "2":
                    for (int i = 0; i < mDisplayImages.get(position).wordList.size(); i++) {
                        if (i != 0){
                            mDisplayImages.get(position).wordList.get(i).state = "2";
                        }
                    }
                    break;
                case "3":
                    for (PoetryPoetry.PoetryWord poetryWord : mDisplayImages.get(position).wordList) {
                        poetryWord.state = "2";
                    }
                    break;
            }
        }


        PoemLineChildAdapter adapter = new PoemLineChildAdapter(mContext, mDisplayImages.get(position).wordList);

        rv_display01.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        if (mDisplayImages == null){
            return 0;
        }
        return mDisplayImages.size();
    }


}
