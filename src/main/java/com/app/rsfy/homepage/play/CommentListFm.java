/*
 * Shows a paged list of comments for one piece of content and lets a logged-in user post, reply to
 * or edit a comment from a single input box. Loading starts only when a VideoInfo message supplies
 * the content id. Each page comes back through onSuccessResultHttpData with tag 100, and
 * refreshPinglunList appends it and advances the page counter. The reply and edit targets are
 * shared state: adapter callbacks set them and onClick reads them to choose which write request to
 * send. A successful write (tag 500) with a body reloads the list from page one.
 */
package com.app.rsfy.homepage.play;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.network.HttpErrorInfo;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.model.adapter.recyclerview.CommentAdapter;
import com.app.rsfy.model.bean.CommentListInfo;
import com.app.rsfy.model.bean.CommentListResult;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.rsfy.model.bean.javavo.DynamicVo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.app.utils.view.KeyBoardUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CommentListFm extends BaseMvpFm<BaseNetWorkPresenter> implements View.OnClickListener {
    /**
     * Message id posted to the host activity's handler; obj is the loaded comment count as a
     * string, or an empty string when no comments are loaded.
     */
    public static final int MSG_WHAT_COMMENT_LIST = 0X14d;
    private View                    fmview;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private RecyclerView rv_display01;

    /**
     * Next page number to request. It starts at 1, initData resets it, and it goes up only when a
     * page returns at least one comment.
     */
    private int    page = 1;
    private String id;
    private String contentType;
    /**
     * Holds every page loaded so far; initData empties it before page 1 is requested again.
     */
    private List<CommentListInfo> pinglunList_all = new ArrayList<>();

    private EditText et_msg;
    private Button   btn_send;
    /**
     * Id of the comment being replied to; while it is set, the send button posts a reply instead
     * of a new comment.
     */
    private String ppinglunid;
    /**
     * Id of the comment being edited; onClick checks it only when no reply target is set.
     */
    private String ppinglunid_xg;
    private DynamicVo dynamic;


    /**
     * Stores id and contentType as fragment arguments so onCreateView can read them back after the
     * fragment is re-created.
     */
    public static CommentListFm create(String id, String contentType) {
        CommentListFm fm     = new CommentListFm();
        Bundle         bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("contentType", contentType);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_comment_list, null);
        // getArguments() is dereferenced directly, so the fragment must be built through create.
        id = getArguments().getString("id");
        contentType = getArguments().getString("contentType");
        LogManager.i("CommentListFm", "onCreateView   id:" + id + "  contentType：" + contentType);

        // No comments are requested here; the first load waits for a VideoInfo message in
        // onReceiveMessage.
        initView();
        return fmview;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }


    private void initView() {
        pullToRefreshScrollView = fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        // Pull-to-refresh loads the next page rather than reloading, so each pull appends to the
        // list.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                CommentListFm.this.getNext();
            }
        });

        rv_display01 = fmview.findViewById(R.id.rv_display01);
        WrapHeightLinearLayoutManager linearLayoutManager1 = new WrapHeightLinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(linearLayoutManager1);
        rv_display01.setHasFixedSize(false);
        // 关闭嵌套滚动，由外层ScrollView负责滚动
        rv_display01.setNestedScrollingEnabled(false);

        et_msg = fmview.findViewById(R.id.et_msg);
        btn_send = fmview.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        // Losing focus drops any pending reply or edit target, so the next send posts a new
        // top-level comment.
        et_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    ppinglunid = null;
                    ppinglunid_xg = null;
                }
            }
        });

    }

    @Override
    protected void onReceiveMessage(int msgId, Object msg) {
        super.onReceiveMessage(msgId, msg);
        LogManager.i("CommentListFm", "onReceiveMessage   msg:" + msg);
        // A VideoInfo message points the list at that video's id. The reload runs only once the
        // view exists and contentType is known, because initData needs both.
        if (msg instanceof VideoInfo) {
            id = ((VideoInfo) msg).id;

            if (!TextUtils.isEmpty(contentType) && rv_display01 != null) {
                initData();
            }

        } else if (msg instanceof VideoInfo) {
            id = ((VideoInfo) msg).id;

            if (!TextUtils.isEmpty(contentType) && rv_display01 != null) {
                initData();
            }
        }
    }

    /**
     * Clears the accumulated list, resets paging, then requests page 1 with 20 items; the response
     * arrives in onSuccessResultHttpData under tag 100.
     */
    private void initData() {
        pinglunList_all.clear();
        page = 1;
        TreeMap<String, String> map = new TreeMap();
        map.put("id", id);
        map.put("pageCount", "" + page);
        map.put("pageSize", "20");
        map.put("contentType", contentType);
        getPresenter().getData("获取课节评论", map, 100);
    }

    /**
     * Requests the page stored in page and clears nothing. For example, after a first load of 20
     * comments page is 2, so a pull sends pageCount 2.
     */
    private void getNext() {
        TreeMap<String, String> map = new TreeMap();
        map.put("id", id);
        map.put("pageCount", "" + page);
        map.put("pageSize", "20");
        map.put("contentType", contentType);
        getPresenter().getData("获取课节评论", map, 100);
    }

    /**
     * Posts a new comment on the current content id; empty text shows a toast and sends nothing.
     */
    private void pinglun() {
        String content = et_msg.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写内容");
            return;
        }
        TreeMap<String, String> map = new TreeMap();
        map.put("content", content);
        map.put("contentId", id);
        map.put("contentType", contentType);
        ((BaseNetWorkPresenter) getPresenter()).getData("发表评论", map, 500);

        // Input and targets are cleared right after the request is dispatched, without waiting for
        // the response; the list reloads only when tag 500 succeeds.
        ppinglunid = null;
        ppinglunid_xg = null;
        et_msg.setText("");
        KeyBoardUtil.hideInputMethod(getActivity());
    }


    /**
     * Sends the edited text for the comment in ppinglunid_xg, which onJubaoClick filled in
     * together with the comment's original text.
     */
    private void xiugaipinglun() {
        String content = et_msg.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写内容");
            return;
        }
        TreeMap<String, String> map = new TreeMap();
        map.put("content", content);
        map.put("id", ppinglunid_xg);
        ((BaseNetWorkPresenter) getPresenter()).getData("修改评论", map, 500);

        ppinglunid = null;
        ppinglunid_xg = null;
        et_msg.setText("");
        KeyBoardUtil.hideInputMethod(getActivity());
    }

    /**
     * Posts a reply under the comment chosen through the adapter's onClick. It uses tag 500 like
     * the other two writes, so all three trigger the same reload.
     */
    private void huifu() {
        String content = et_msg.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写内容");
            return;
        }
        TreeMap<String, String> map = new TreeMap();
        map.put("content", content);
        map.put("commentId", ppinglunid);
        ((BaseNetWorkPresenter) getPresenter()).getData("发表回复", map, 500);

        ppinglunid = null;
        ppinglunid_xg = null;
        et_msg.setText("");
        KeyBoardUtil.hideInputMethod(getActivity());
    }

    @Override
    public void onSuccessResultHttpData(int tag, Object object) {
        super.onSuccessResultHttpData(tag, object);
        // The refresh indicator is stopped before the null check, so the pull ends even when the
        // response body is null.
        pullToRefreshScrollView.onRefreshComplete();
        if (object == null) {
            return;
        }

        if (tag == 100) { //评论列表
            CommentListResult result = (CommentListResult) object;
            // Tag 100 responses carry a CommentListResult whose data list holds one page.
            refreshPinglunList(result.data);
        } else if (tag == 300 || tag == 400 || tag == 500) {
            // 操作成功后重新加载评论列表
            initData();
        }
    }

    @Override
    public void onErrorResultHttpData(int tag, HttpErrorInfo object) {
        super.onErrorResultHttpData(tag, object);
        pullToRefreshScrollView.onRefreshComplete();
    }

    /**
     * Appends a page, rebuilds the adapter over the whole accumulated list and reports the count.
     * Trace: a first page of 20 gives page 2 and count "20"; a second page of 5 gives page 3 and
     * "25"; an empty third page leaves page at 3 and shows the all-loaded toast.
     */
    private void refreshPinglunList(List<CommentListInfo> pinglunList) {
        if (ArraysUtils.isNotEmpty(pinglunList)) {
            page++;
            pinglunList_all.addAll(pinglunList);
            // A new adapter is created for every page. Its callbacks set the reply or edit target
            // that onClick reads later.
            CommentAdapter    pinglunAdapter = new CommentAdapter(getActivity(), pinglunList_all, new CommentAdapter.OnPinlunClick() {
                @Override
                public void onClick(String pinglun_id) {
                    ppinglunid = pinglun_id;
                    et_msg.requestFocus();
                    KeyBoardUtil.showInputMethod(getActivity(), et_msg);

                }

                @Override
                public void onJubaoClick(CommentListInfo info) {


                    // Enters edit mode: stores the comment id and prefills the box with the
                    // comment's current text.
                    ppinglunid_xg = info.id;
                    et_msg.setText(info.content);
                    et_msg.requestFocus();
                    KeyBoardUtil.showInputMethod(getActivity(), et_msg);
                }
            });
            rv_display01.setAdapter(pinglunAdapter);
            // 通知已加载的评论数
            Message message = new Message();
            message.what = MSG_WHAT_COMMENT_LIST;
            message.obj = String.valueOf(pinglunList_all.size());
            LogManager.e("onReceiveMessage   pinglunList_all:" + message.obj);
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(message);

        } else {
            // The check page > 1 tells the end of the list apart from an empty first load, which
            // gets no toast.
            if (page > 1) {
                showToast("已经全部加载完毕");

            }
        }
        // When nothing is loaded, the list is made invisible but keeps its space, and the host
        // gets an empty string instead of a count.
        if (ArraysUtils.isEmpty(pinglunList_all)) {
            rv_display01.setVisibility(View.INVISIBLE);
            Message message = new Message();
            message.what = MSG_WHAT_COMMENT_LIST;
            message.obj = "";
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(message);

        } else {
            rv_display01.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View view) {
        // Every action here requires a login; otherwise the login screen opens and nothing is
        // sent.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        if (view.getId() == R.id.btn_send) {
            // When choosing what the send button does, a reply takes priority over an edit, and an
            // edit over a new comment.
            if (!TextUtils.isEmpty(ppinglunid)) {
                huifu();
            } else if (!TextUtils.isEmpty(ppinglunid_xg)) {
                xiugaipinglun();
            } else {
                pinglun();
            }
        }
    }

}
