/*
 * Shows the comment list for one piece of content and lets a logged-in user post a comment or a
 * reply to a comment. The content id and type come from the fragment arguments. The list is loaded
 * only when a VideoInfo message arrives through onReceiveMessage, which swaps in that video's id
 * and reloads page one. Responses come back through onSuccessResultHttpData by request code: code
 * 100 feeds refreshPinglunList, which appends rows and posts the running total to the host
 * activity's handler, while a successful post triggers a full reload. The field ppinglunid carries
 * the reply target from a tapped comment row, through the input dialog, to the send request.
 */
package com.app.hunzhi.homepage.play;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.adapter.recyclerview.CommentAdapter;
import com.app.hunzhi.model.bean.CommentListInfo;
import com.app.hunzhi.model.bean.CommentListResult;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.model.bean.javavo.DynamicVo;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.ArraysUtils;
import com.app.widgets.dialog.PinglunDialog;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**评论列表
 */
public class CommentListFm extends BaseMvpFm<BaseNetWorkPresenter> implements View.OnClickListener {

    /**评论列表
     */
    public static final int MSG_WHAT_COMMENT_LIST = 333;

    /**
     * Root of the inflated layout; every findViewById in initView goes through it, so it must be
     * set before initView runs.
     */
    private View fmview;
    /**
     * The id starts from the arguments and is replaced by each VideoInfo message. The contentType
     * is fixed from the arguments and is sent with every list and comment request; while it is
     * empty, VideoInfo messages do not trigger a reload.
     */
    private String id,contentType;
    private DynamicVo dynamic;

    //
    private ImageView iv_head;//头像
    private Button btn_send;//发送
    private TextView et_msg;//评论

    private RecyclerView rv_display01;//评论
    /**
     * Next page number to request. initData resets it to 1, and refreshPinglunList raises it only
     * when a page returns rows, so after a first non-empty page it holds 2.
     */
    private int page = 1;

    //评论
    private final List<CommentListInfo> pinglunList_all = new ArrayList<>();
    /**
     * When ppinglunid is non-empty, the dialog sends a reply instead of a top-level comment. It is
     * set by tapping a comment row and cleared on an input-box tap, on focus loss, and after every
     * send.
     */
    private String ppinglunid,ppinglunid_xg;//准备回复的评论id,准备修改的评论信息id

    //----------------

    /**
     * @param id 内容ID
     * @param contentType 内容类型
     */
    public static CommentListFm create(String id,String contentType) {
        // The values travel in the argument Bundle, so Android can restore them when it recreates
        // the fragment.
        CommentListFm videoListFm = new CommentListFm();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("contentType", contentType);
        videoListFm.setArguments(args);
        return videoListFm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_comment_list, null);

        // getArguments is only non-null when the fragment was built through create.
        id = getArguments().getString("id");
        contentType = getArguments().getString("contentType");
        LogManager.i("CommentListFm","onCreateView   id:"+id+"  contentType："+contentType);
        initView();

        return fmview;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        //头像
        iv_head = fmview.findViewById(R.id.iv_head);
        // Shows the stored user avatar, or img_default if the load fails.
        GlideApp.with(this).load(Store.getUserPhotoUrl(getActivity())).error(R.drawable.img_default).into(iv_head);

        //评论
        rv_display01 = fmview.findViewById(R.id.rv_display01);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_display01.setLayoutManager(linearLayoutManager);
        rv_display01.setNestedScrollingEnabled(true);

        et_msg = fmview.findViewById(R.id.et_msg);//评论
        // The box cannot take focus, so a tap goes to onClick and the text is typed in
        // PinglunDialog instead of inline.
        et_msg.setFocusable(false);
        et_msg.setOnClickListener(this);
        btn_send = fmview.findViewById(R.id.btn_send);//发送
        btn_send.setOnClickListener(this);

        //焦点变化监听
        et_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus drops any pending reply target, so the next send is a plain
                // comment.
                if(!hasFocus){
                    ppinglunid = null;ppinglunid_xg = null;
                }
            }
        });
    }

    @Override
    protected void onReceiveMessage(int what, Object msg) {
        super.onReceiveMessage(what, msg);

        LogManager.i("CommentListFm","onReceiveMessage   msg:"+msg);

        // Only a VideoInfo message acts here. The reload also waits until initView has set
        // rv_display01, so the response has a list to fill.
        if(msg instanceof VideoInfo){
            id = ((VideoInfo) msg).id;
            if(!TextUtils.isEmpty(contentType) && rv_display01 != null){
                initData();
            }
        }else if(msg instanceof VideoInfo){
            id = ((VideoInfo) msg).id;
            if(!TextUtils.isEmpty(contentType) && rv_display01 != null){
                initData();
            }
        }

    }

    /**加载数据*/
    private void initData() {
        // Clearing the accumulated rows and resetting the page makes the posted count restart from
        // the first page.
        pinglunList_all.clear();
        page = 1;

        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("id",id);
        paramsMap.put("pageCount",""+page);
        // Pages hold 20 rows; pageCount carries the page number, for example "1" here.
        paramsMap.put("pageSize","20");
        paramsMap.put("contentType",contentType);
        // Request code 100 routes the response to the list case in onSuccessResultHttpData.
        getPresenter().getData("获取课节评论",paramsMap,100);//获取课节评论
    }

    /**加载更多数据*/
    private void getNext() {
        // Uses the same parameters as initData but does not clear anything, so the page held in
        // page is fetched and appended to pinglunList_all.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("id",id);
        paramsMap.put("pageCount",""+page);
        paramsMap.put("pageSize","20");
        paramsMap.put("contentType",contentType);
        getPresenter().getData("获取课节评论",paramsMap,100);//获取课节评论
    }

    /**发表评论*/
    private void pinglun(String pinglun){
        // A top-level comment is keyed by the content id and type. It uses request code 500, whose
        // success reloads the list from page one.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("content",pinglun);
        paramsMap.put("contentId",id);
        paramsMap.put("contentType",contentType);
        getPresenter().getData("发表评论",paramsMap,500);//发表评论
        // The targets are cleared as soon as the request goes out, so the next dialog defaults to
        // a plain comment.
        ppinglunid = null;ppinglunid_xg = null;
    }

    /**发表回复*/
    private void huifu(String huifu){
        // A reply needs only the parent comment id, not the content id or type.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("content",huifu);//回复文本
        paramsMap.put("commentId",ppinglunid);//主评论id
        getPresenter().getData("发表回复",paramsMap,500);//发表回复
        ppinglunid = null;ppinglunid_xg = null;
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object object) {
        super.onSuccessResultHttpData(requestCode, object);

        // A null response is ignored for every request code, so a post with no body does not
        // reload the list.
        if(object == null){return;}

        switch (requestCode){
            case 100://课节评论列表
                // The cast relies on the presenter returning a CommentListResult for code 100.
                CommentListResult commentListResult = (CommentListResult) object;
                List<CommentListInfo> pinglunList = commentListResult.data;
                refreshPinglunList(pinglunList);
                break;
            case 300:
            case 400:
            // Reloading from page one shows the new comment and posts the updated count.
            case 500://发表评论、发表回复
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(requestCode, errorInfo);
    }

    /**刷新评论列表*/
    private void refreshPinglunList(List<CommentListInfo> _pinglunList) {

        // A non-empty page moves the page counter on and adds its rows to the running total.
        if(ArraysUtils.isNotEmpty(_pinglunList)) {
            //评论列表
            page += 1;
            pinglunList_all.addAll(_pinglunList);
            //平台评论
            CommentAdapter commentAdapter = new CommentAdapter(getActivity(), _pinglunList, new CommentAdapter.OnPinlunClick() {

                @Override
                public void onJubaoClick(CommentListInfo commentListInfo) {

                }

                @Override
                public void onClick(String commentId) {
                    // Tapping a row stores its comment id, so the dialog's send goes to huifu.
                    ppinglunid = commentId;
                    showPinglinDoalog();
                }
            });
            rv_display01.setAdapter(commentAdapter);

            //抛出评论数（个）
            Message message = new Message();
            message.what = MSG_WHAT_COMMENT_LIST;
            // The count is the total number of accumulated rows as text; for example, pages of 20
            // and 5 rows give "25".
            message.obj = String.valueOf(pinglunList_all.size());
            LogManager.e("onReceiveMessage   pinglunList_all:"+message.obj);
            ((BaseMvpAc)getActivity()).getMessageHandler().sendMessage(message);
        }else{//暂无评论
            // An empty page after at least one non-empty page means the end was reached; an empty
            // first page stays silent.
            if(page > 1){
                showToast("已经全部加载完毕");
            }
        }

        // With no rows at all, the list is hidden with INVISIBLE, so it keeps its space, and an
        // empty string is posted as the count.
        if(ArraysUtils.isEmpty(pinglunList_all)){//暂无评论
            rv_display01.setVisibility(View.INVISIBLE);

            //抛出评论数（个）
            Message message = new Message();
            message.what = MSG_WHAT_COMMENT_LIST;
            message.obj = "";
            ((BaseMvpAc)getActivity()).getMessageHandler().sendMessage(message);
        }else{
            rv_display01.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Every click needs a login; otherwise the login screen opens and the click is dropped.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        switch (v.getId()){
            case R.id.et_msg:
                // Tapping the input box always starts a fresh top-level comment.
                ppinglunid = null;ppinglunid_xg = null;
                showPinglinDoalog();
                break;
            default:
                break;
        }
    }

    /**发表评论弹框*/
    private void showPinglinDoalog() {

        // A new dialog is built on each call.
        PinglunDialog pinglunDialog = new PinglunDialog(getActivity());
        pinglunDialog.setSendClickedListener(new PinglunDialog.OnSendClickedListener() {
            @Override
            public void onClick(String content) {
                // The choice is made at send time from the current ppinglunid, not from its value
                // when the dialog opened.
                if(!TextUtils.isEmpty(ppinglunid)){//回复
                    huifu(content);
                }else{//评论
                    pinglun(content);
                }
            }
        });
        pinglunDialog.show();
    }

}
