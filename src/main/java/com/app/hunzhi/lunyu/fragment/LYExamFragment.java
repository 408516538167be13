/*
 * Runs one fill-in question. The answer text is split into slots shown in a wrapping flexbox, and
 * the option characters fill a six-column grid. Tapping an unused option writes its text into the
 * first empty slot. Once no slot is empty, the slots are graded against the answer and submitted
 * through the presenter, and the success callback shows a pass or fail dialog that moves the host
 * activity on after a pass. The arrays selectText, isError and checkedTextViews are indexed by
 * slot and must stay the same length, each LYWord.pos records which slot its tile filled, and a
 * stored earlier answer is replayed when the view is built.
 */
package com.app.hunzhi.lunyu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.lunyu.LYExamActivity;
import com.app.hunzhi.lunyu.bean.Exam;
import com.app.utils.image.GlideApp;
import com.app.widgets.dialog.CommonDialog;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LYExamFragment extends BaseMvpFm<BaseNetWorkPresenter> {
    /**
     * Request code for the answer submission; onSuccessResultHttpData reacts only to this code.
     */
    private final int HTTP_CODE_ADD = 100;
    private Exam exam = null;
    private String orderStr="";
    private Context context = null;
    private View fmview = null;

    private TextView txtTitle;
    private ImageView imageView;
    private FlexboxLayout flexboxLayout;
    /**
     * Parallel per-slot arrays sized in initViews: the view, the text placed in it, and its state,
     * where 0 means wrong, 1 right and 2 not yet filled.
     */
    private TextView[] checkedTextViews;
    private int[] isError;
    private String[] selectText;
    private RecyclerView list;
    /**
     * Grid of option tiles; LYWord.pos ties each tile to the slot it filled.
     */
    private BaseQuickAdapter<LYWord, BaseViewHolder> mAdapter;


    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    /**
     * The exam and label are also put in the fragment arguments, so a page that the system
     * recreates gets them back.
     */
    public static LYExamFragment newInstance(Exam exam,String orderStr) {
        LYExamFragment f = new LYExamFragment();
        f.exam = exam;
        f.orderStr = orderStr;
        Bundle args = new Bundle();
        args.putSerializable("exam", exam);
        args.putString("orderStr", orderStr);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read only while exam is still unset, so an instance built by newInstance
        // keeps the values it assigned directly.
        if (exam == null && getArguments() != null) {
            exam = (Exam) getArguments().getSerializable("exam");
            orderStr = getArguments().getString("orderStr");
        }
        fmview = inflater.inflate(R.layout.fragment_ly_exam,container,false);
        context = this.getActivity();
        // initViews must run before the replay below, since it sizes the slot arrays and creates
        // mAdapter.
        initViews();
        updateUI();
        if(exam != null){
            // Replays a saved answer without submitting it. Each slot gets the saved character and
            // is marked 1 if it equals the answer character, 0 if not, or 2 if the saved answer is
            // shorter; for example, answer "AB" and saved "A" give states [1, 2].
            if(!TextUtils.isEmpty(exam.userWrite)){
                String[] arr = exam.userWrite.split("");
                String[] text = exam.correctText.split("");
                List<LYWord> words = (List<LYWord>)mAdapter.getData();
                for (int i = 0; i < text.length; i++) {
                    String s0 = i < arr.length?arr[i]:"";
                    String s1 = text[i];
                    isError[i] = TextUtils.isEmpty(s0)?2:((TextUtils.equals(s0,s1))?1:0);
                    selectText[i] = s0;
                    // Each slot claims the first still-unplaced tile with the same text, so
                    // repeated characters map to different tiles.
                    for(LYWord w : words){
                        if(w.pos == -1 && TextUtils.equals(w.text, s0)){
                            w.pos = i;
                            break;
                        }
                    }
                }
                // false paints the restored states without grading again or resubmitting.
                updateText(false);
                mAdapter.notifyDataSetChanged();

            }
        }
        return fmview;
    }

    private void updateUI(){
        if(exam != null){
            txtTitle.setText(String.format("%s %s", orderStr, exam.title));
            GlideApp.with(imageView).load(exam.url).dontAnimate().dontTransform().into(imageView);
        }
    }

    /**
     * Clears every slot to the unfilled state, frees all tiles and empties the stored answer;
     * nothing is sent to the server.
     */
    public void reset(){
        for(int i=0,len=this.selectText.length;i<len;i++){
            selectText[i] = "";
            this.isError[i] = 2;
        }
        for(LYWord word :mAdapter.getData()){
            word.pos = -1;
        }
        exam.userWrite = "";
        mAdapter.notifyDataSetChanged();
        updateText(false);
    }

    /**
     * Grades and submits only when submit is true and no slot is empty, and in every case then
     * repaints each slot from its state code. For answer "AB" with slots "A", "C", the states
     * become [1, 0], isPass is false and the answer is submitted as incorrect.
     */
    private void updateText(boolean submit){
        int pos = getCurrentPos();
        if(pos == -1){
            if(exam != null && submit){
                boolean isPass = true;
                String[] arr1 = exam.correctText.split("");
                for(int i=0,len=selectText.length;i<len;i++){
                    isError[i] = (TextUtils.equals(selectText[i], arr1[i]))?1:0;
                }
                // A single wrong slot fails the whole question.
                for(int i:isError){
                    if(i == 0){
                        isPass = false;
                        break;
                    }
                }
                submitExam(isPass,selectText);
            }
        }
        for (int i = 0,len = this.checkedTextViews.length; i < len; i++) {
            TextView txtView = checkedTextViews[i];
            String text = selectText[i];
            int e = isError[i];
            // Red bold for wrong, green bold for right, grey normal weight for unfilled.
            if (e == 0) {
                txtView.setTextColor(Color.parseColor("#CF452C"));
                txtView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (e == 1) {
                txtView.setTextColor(Color.parseColor("#34C759"));
                txtView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (e == 2) {
                txtView.setTextColor(Color.parseColor("#666666"));
                txtView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            txtView.setText(text);
        }
    }

    private void submitExam(boolean isPass,String[] selectText){
        // The slots are joined in order into one answer string.
        String userWrite = TextUtils.join("",selectText);
        Map<String, String> params = new HashMap<>();
        params.put("titleId",exam.id);
        params.put("userWrite",userWrite);
        params.put("isItCorrect",isPass?"1":"0");
        getPresenter().getData("提交论语答题", params, HTTP_CODE_ADD);
        // Stored locally right after the request is made, so the success callback can compare it
        // with the correct text.
        exam.userWrite = userWrite;
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        if (requestCode == HTTP_CODE_ADD) {
            final LYExamActivity activity = (LYExamActivity) getActivity();
            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setIvCancelShow(false);
            // Pass is decided by comparing the whole submitted string with correctText, not from
            // the per-slot states.
            final boolean isCorrect = TextUtils.equals(exam.correctText,exam.userWrite);
            dialog.setContent(isCorrect ?"答题通过！":"答题错误");
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setPositiveButton("确定", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a correct answer moves the activity on; after a wrong answer the dialog
                    // just closes and the slots keep their colours.
                    if(isCorrect) {
                        activity.doNext();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Returns the index of the first empty slot, or -1 when all are filled; for example, slots
     * ["A", "", "B"] give 1.
     */
    private int getCurrentPos(){
        int pos = -1;
        for(int i=0,len=this.selectText.length;i<len;i++){
            if(TextUtils.isEmpty(selectText[i])){
                pos = i;
                break;
            }
        }
        return pos;
    }



    private void initViews(){
        txtTitle = fmview.findViewById(R.id.txtTitle);
        imageView = fmview.findViewById(R.id.image);
        flexboxLayout = fmview.findViewById(R.id.flexBox);
        // Reads exam.correctText directly, so exam must be set before the view is created; one
        // slot is made per split element.
        String[] arr = exam.correctText.split("");
        // Answers with fewer than six slots are centred; longer ones start at the left and wrap.
        if(arr.length<6){
            flexboxLayout.setJustifyContent(JustifyContent.CENTER);
        }else{
            flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);
        }
        this.checkedTextViews = new TextView[arr.length];
        this.selectText = new String[arr.length];
        this.isError = new int[arr.length];
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setAlignItems(AlignItems.CENTER);
        for(int i=0;i<arr.length;i++){
            View v = getLayoutInflater().inflate(R.layout.item_exam_fill,flexboxLayout,false);
            TextView tv = v.findViewById(R.id.text);
            flexboxLayout.addView(v);
            checkedTextViews[i] = tv;
            // Slots start empty with state 2, which getCurrentPos treats as free.
            selectText[i] = "";
            isError[i] = 2;
        }

        fmview.findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        list = fmview.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this.getContext(),6));
        list.setAdapter(mAdapter = new BaseQuickAdapter<LYWord, BaseViewHolder>(R.layout.item_exam_word) {
            @Override
            protected void convert(BaseViewHolder helper, LYWord item) {
                helper.setText(R.id.checked,item.text);
                // A tile shows as checked once it has been placed in a slot.
                helper.setChecked(R.id.checked,item.pos>=0);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LYWord w = mAdapter.getItem(position);
                // Placed tiles ignore taps, and when every slot is full a tap does nothing; tiles
                // are freed again only through reset.
                if(w.pos == -1) {
                    int pos = getCurrentPos();
                    if(pos == -1){
                        return;
                    }
                    w.pos = pos;
                    selectText[pos] = w.text;
                    mAdapter.notifyItemChanged(position);
                    // true lets this call grade and submit once the last slot has just been
                    // filled.
                    updateText(true);
                }
            }
        });

        if(exam != null) {
            // Each element of optionText becomes one tile, unplaced at first.
            String[] arr2 = exam.optionText.split("");
            List<LYWord> mDatas = new ArrayList<>();
            for (String s : arr2) {
                mDatas.add(new LYWord(s));
            }
            mAdapter.setNewData(mDatas);
        }
    }

    /**
     * One option tile; pos is the slot index it fills, or -1 while unplaced.
     */
    public static class LYWord{
        public String text;
        public int pos = -1;

        public LYWord(String text){
            this.text = text;
        }
    }
}
