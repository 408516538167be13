/*
 * Shows one post's detail: the author header, an HTML body in a WebView, an image list and a paged
 * comment list inside a pull-to-refresh scroll view, plus like, collect, comment and report
 * actions. Each action calls getData with a request id, and onSuccessResultHttpData branches on
 * that id: 100 fills the header, 200 appends a page of comments, and 300, 400 and 500 reload
 * everything through initData. Paging rests on shared state. page holds the next page to ask for,
 * pinglunList_all accumulates comments across pages, and bottom_y records where the old content
 * ended so scrollToBottom can move the view after a pulled page arrives. ppinglunid holds the
 * comment being replied to between a reply tap and the next send.
 */
package com.app.hunzhi.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.demo.JShareFactory;

import com.app.common.base.BaseAc;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.adapter.recyclerview.ConmuDetailImgAdapter;
import com.app.hunzhi.model.adapter.recyclerview.PinglunAdapter;
import com.app.hunzhi.model.bean.DynamicInfo;
import com.app.hunzhi.model.bean.PinglunInfo;
import com.app.hunzhi.model.bean.javavo.DynamicVo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.Utils;
import com.app.utils.kit.ArraysUtils;
import com.app.utils.view.KeyBoardUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**   ac_tiezi_details
 *    * 帖子详情
 * */
public class CommDetailsAc extends BaseAc implements View.OnClickListener {
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_time;
    private WebView webview;

    private RecyclerView rv_display01;
    private RecyclerView rv_display00;


    private TextView tv_heart;
    private TextView tv_shoucang;

    private EditText et_msg;
    private Button btn_send;

    /**
     * Post from the last detail response; it stays null until request 100 succeeds, which is why
     * the avatar click checks it.
     */
    private DynamicVo dynamic;

    private String dynamicid;
    /**
     * Parent comment id for the next reply; it is set by the adapter's reply tap and cleared on
     * send or when the input loses focus.
     */
    private String ppinglunid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_tiezi_details);

        setTitle("帖子详情");



        dynamicid = getIntent().getStringExtra("dynamicid");
        initView();
        initData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public static void startThisAc(Context context, String dynamicid) {
        Intent intent = new Intent(context, CommDetailsAc.class);
        intent.putExtra("dynamicid", dynamicid);
        context.startActivity(intent);
    }

    private PullToRefreshScrollView pullToRefreshScrollView;

    private void initView(){
        pullToRefreshScrollView = findViewById(R.id.pull_to_refresh_scroll_view);

        // Pulling loads the next comment page. bottom_y is taken before the request, while the
        // list still holds only the old rows: for a 2400-pixel list in a 1600-pixel scroll view it
        // is 800, which scrollToBottom later uses as the old end.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                bottom_y = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                getNext();
            }
        });

        webview = findViewById(R.id.webview);


        iv_icon = findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);


        rv_display00 = findViewById(R.id.rv_display00);
        WrapHeightLinearLayoutManager wrapHeightLinearLayoutManager0 = new WrapHeightLinearLayoutManager(this);
        wrapHeightLinearLayoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display00.setLayoutManager(wrapHeightLinearLayoutManager0);
        rv_display00.setHasFixedSize(false);
        rv_display00.setNestedScrollingEnabled(false);

        rv_display01 = findViewById(R.id.rv_display01);
        WrapHeightLinearLayoutManager wrapHeightLinearLayoutManager = new WrapHeightLinearLayoutManager(this);
        wrapHeightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(wrapHeightLinearLayoutManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);



        tv_time = findViewById(R.id.tv_time);


        tv_content = findViewById(R.id.tv_content);

        tv_heart = findViewById(R.id.tv_heart);
        tv_shoucang = findViewById(R.id.tv_shoucang);

        LogManager.i("onTextChanged   tv_heart:" + tv_heart );

        et_msg = findViewById(R.id.et_msg);
        btn_send = findViewById(R.id.btn_send);

        LogManager.i("onTextChanged   et_msg:" + et_msg );

        tv_heart.setOnClickListener(this);
        tv_shoucang.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        LogManager.i("onTextChanged   setOnClickListener:" + btn_send);



        // Swaps the bottom bar between send and like/collect: any text shows only the send button,
        // and empty text shows only the two counters. Clearing the field in pinglun also fires
        // this and restores the counters.
        et_msg.addTextChangedListener(
            new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    LogManager.i("beforeTextChanged   charSequence:" + charSequence );

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    LogManager.i("onTextChanged   charSequence:" + charSequence );
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    LogManager.i("afterTextChanged   editable:" + editable );
                    if(editable.toString().length() > 0)
                    {
                        btn_send.setVisibility(View.VISIBLE);

                        tv_heart.setVisibility(View.GONE);
                        tv_shoucang.setVisibility(View.GONE);
                    }else{
                        btn_send.setVisibility(View.GONE);
                        tv_heart.setVisibility(View.VISIBLE);
                        tv_shoucang.setVisibility(View.VISIBLE);
                    }
                }
            }
        );

        // Losing focus drops a pending reply target, so a later send without a fresh reply tap
        // posts with a null parentid.
        et_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus == false)
                {
                    ppinglunid = null;
                }
            }
        });
    }
    /**
     * Next comment page to request. It starts at 1 and is incremented only when a page returns
     * comments, so after the first load it is 2, which is what getNext sends first.
     */
    private int page = 1;

    private void initData()
    {
        // A reload clears the accumulated comments and notifies the old adapter first, so stale
        // rows vanish before the new first page arrives; page is reset to match.
        pinglunList_all.clear();
        if (rv_display01.getAdapter() != null)
        {
            rv_display01.getAdapter().notifyDataSetChanged();
        }
        page = 1;

        TreeMap<String, String> params =new TreeMap<>();
        params.put("dynamicid", dynamicid);
        getData("帖子详情",  params , 100);

        // The comment request shares the map and sends no page value; page was reset to 1 above
        // and becomes 2 once this returns comments.
        getData("帖子评论列表",  params , 200);

    }

    private void getNext()
    {
        // Asks for the page stored in page. The counter is not advanced here but in
        // refreshPinglunList, so a pull that returns nothing leaves it unchanged and the next pull
        // repeats the same page.
        TreeMap<String, String> params =new TreeMap<>();
        params.put("dynamicid", dynamicid);
        params.put("page", "" + page);
        getData("帖子评论列表",  params , 200);
    }

    private void shoucang()
    {
        TreeMap<String, String> params =new TreeMap<>();
        params.put("dynamicid", dynamicid);
        getData("帖子收藏",  params , 300);
    }

    private void dianzan()
    {
        TreeMap<String, String> params =new TreeMap<>();
        params.put("dynamicid", dynamicid);
        getData("帖子点赞",  params , 400);
    }

    private void pinglun()
    {
        String hint = et_msg.getText().toString();

        if(TextUtils.isEmpty(hint))
        {
            showToast("评论为空");
            return;
        }


        TreeMap<String, String> params =new TreeMap<>();
        params.put("dynamicid", dynamicid);
        params.put("content", hint);

        // parentid is null unless a reply was tapped; a TreeMap accepts null values and fails only
        // on null keys.
        params.put("parentid", ppinglunid);

        getData("帖子评论", params, 500);

        // The reply target and text are cleared right after queuing the request, whatever its
        // outcome; a successful request 500 then reloads the whole post and comment list.
        ppinglunid = null;

        et_msg.setText("");
    }


    @Override
    public void onSuccessResultHttpData(int requestid, Object obj) {
        super.onSuccessResultHttpData(requestid, obj);
        if(obj == null)
        {
            return;
        }

        if(requestid == 100)
        {
            DynamicInfo dynamicInfo = (DynamicInfo)obj;
            dynamic = dynamicInfo.dynamic;

            // The share action in the title bar is added only when the response carries a share
            // URL; the listener reads the title, description and image from the same response.
            if (!TextUtils.isEmpty(dynamicInfo.shareUrl))
            {
                setRightText("分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JShareFactory.getInstance().showBroadView02(CommDetailsAc.this,
                                dynamicInfo.shareTitle, dynamicInfo.shareDesc, dynamicInfo.shareUrl ,dynamicInfo.shareImg);
                    }
                });
            }

            refreshData(dynamic );
        }else if(requestid == 300){
            // Collect, like and comment successes all rebuild the screen from the server through
            // initData rather than patching counts locally.
            initData();
        }else if(requestid == 400){
            initData();
        }else if(requestid == 500){
            initData();
        }
        else if(requestid == 200)
        {
            PinglunInfo pinglunInfo = (PinglunInfo)obj;
            refreshPinglunList(pinglunInfo);
        }
    }

    @Override
    public void onResponsFinished(int requestid) {
        super.onResponsFinished(requestid);

        // Runs as each request finishes, so the pull-to-refresh indicator is stopped whether the
        // request was a page load or an action.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private final List<PinglunInfo.Pinglun> pinglunList_all = new ArrayList<PinglunInfo.Pinglun>();

    private void refreshPinglunList(PinglunInfo pinglunInfo)
    {
        // A null or empty page shows the all-loaded toast and leaves page and the list as they
        // were; this also happens on the first load of a post with no comments.
        if( pinglunInfo.commentList == null   || !ArraysUtils.isNotEmpty(pinglunInfo.commentList) )
        {
            showToast("已经全部加载完毕");
            return;
        }

        // The page counter advances only here. The full accumulated list then goes into a new
        // adapter, so each page rebuilds the whole comment view.
        page++;
        pinglunList_all.addAll(pinglunInfo.commentList);

        PinglunAdapter pinglunAdapter = new PinglunAdapter(this, pinglunList_all, new PinglunAdapter.OnPinlunClick() {
            @Override
            public void onClick(String parentid) {

                // A reply tap stores the parent id, then focuses the input and opens the keyboard;
                // the focus listener clears the id only on focus loss.
                ppinglunid = parentid;

                et_msg.requestFocus();
                KeyBoardUtil.showInputMethod(CommDetailsAc.this,et_msg);
            }

            @Override
            public void onJubaoClick(PinglunInfo.Pinglun parentid) {
                jubao(parentid, "举报");
            }
        });
        rv_display01.setAdapter(pinglunAdapter);

        scrollToBottom();
    }

    /**
     * Sends a report on one comment as request 600; onSuccessResultHttpData has no branch for 600,
     * so the screen is not reloaded afterwards.
     */
    private void jubao(PinglunInfo.Pinglun commentid, String content)
    {
        if(commentid == null)
        {
            return;
        }

        TreeMap<String, String> params =new TreeMap<>();
        params.put("dynamicid", dynamicid);
        params.put("content", content);
        params.put("commentid", commentid.id);

        getData("帖子评论举报", params, 600);
    }


    private void refreshData(DynamicVo dynamic)
    {
        ImageLoader.getInstance().displayImage(dynamic.customerimg, iv_icon, Utils.getDefImgOpt());

        tv_name.setText(dynamic.customernickname);
        tv_time.setText(dynamic.getUpdatetime());

        webview.loadDataWithBaseURL(null, dynamic.getContent(), "text/html", "UTF-8", null);


        tv_heart.setText(dynamic.getPraisecount());
        tv_shoucang.setText(dynamic.getCollectioncount());

        // The like and collect flags count as set only when equal to the string "1"; any other
        // value, null included, shows the unchecked icon.
        if("1".equals(dynamic.getIspraise()))
        {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dianzan_checked);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // the minimum size first; otherwise the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_heart.setCompoundDrawables(drawable, null, null, null);

        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_heart.setCompoundDrawables(drawable, null, null, null);
        }


        if("1".equals(dynamic.getIscollection()))
        {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_shoucang_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_shoucang.setCompoundDrawables(drawable, null, null, null);

        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.icon_shoucang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_shoucang.setCompoundDrawables(drawable, null, null, null);
        }


        ConmuDetailImgAdapter imgAdapter = new ConmuDetailImgAdapter(this, dynamic.getImgList());
        rv_display00.setAdapter(imgAdapter);
    }


    @Override
    public void onClick(View v) {

        // Every click, the avatar included, first requires a login; without one the login screen
        // opens and nothing else happens.
        if(!Store.isLogined())
        {
            LoginMainAc.startThisAc(this);
            return;
        }

        switch (v.getId())
        {
            case R.id.iv_icon:
                if (dynamic != null)
                {
                    CommCustomListAc.startThisAc(this , dynamic.getCustomerid());
                }
                break;
            case R.id.tv_heart:
                dianzan();
                break;
            case R.id.tv_shoucang:
                shoucang();
                break;
            case R.id.btn_send:
                pinglun();
                break;
        }
    }

    private TextView tv_content;
    private int bottom_y;

    private void scrollToBottom()
    {
        // page is incremented before this call, so 2 means the first page from initData just
        // arrived (no scroll), while 3 or more means a pulled page did.
        if(page > 2)
        {
            // Posted to the handler so it runs after the current message, once the new adapter has
            // been set.
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {

                    LogManager.i("  pullToRefreshScrollView  scrollTo  " +  pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display01.getMeasuredHeight());
                    // The target is the old end plus 800 pixels: with bottom_y at 800 that is
                    // 1600. A result of zero or less, as when the old list was shorter than the
                    // scroll view by 800 or more, skips the scroll.
                    int prevHeight = 800;
                    int y = bottom_y + prevHeight;

                    if(y <= 0)
                    {
                        return ;
                    }

                    ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
                    scrollView.setScrollY(y);
                }
            });
        }
    }
}
