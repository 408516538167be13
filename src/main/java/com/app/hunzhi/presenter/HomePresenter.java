/*
 * Requests the home screen data in three groups, giving each request its own code so the view can
 * tell the responses apart. getData checks that a view is attached and then runs all three groups.
 */
package com.app.hunzhi.presenter;

import com.app.common.mvpbase.BaseNetWorkPresenter;

public class HomePresenter extends BaseNetWorkPresenter{



    public void getData(){
        if(!isViewAttached()){
            return ;
        }
        getPicData();

        getSourceList();

        loadLyCourse();
    }


    /**
     * 获取首页banner,导航,底部banner
     */
    public void getPicData(){
        if(!isViewAttached()){
            return ;
        }
        // Each call passes null parameters; codes 100, 200 and 110 tell these three responses
        // apart.
        getData("\u9996\u9875banner",null,100);
        getData("\u9996\u9875\u5bfc\u822a\u5165\u53e3",null,200);
        getData("\u9996\u9875\u5e95\u90e8banner",null,110);

    }

    /**
     * 首页获取列表
     */
    public void getSourceList(){
        if(!isViewAttached()){
            return ;
        }
        // Codes 700, 750, 800 and 500 each mark one list response for the view.
        getData("\u9996\u9875\u89c6\u9891\u5217\u8868",null,700);
        getData("\u9996\u9875\u89c6\u9891\u5217\u8868_\u521d\u4e2d",null,750);
        getData("\u9996\u9875\u97f3\u9891\u5217\u8868",null,800);
        getData("\u9996\u9875\u731c\u4f60\u559c\u6b22\u5217\u8868",null,500);

    }

    /**
     *  首页论语数据
     */
    public void loadLyCourse(){
        // This one has no isViewAttached check of its own; when it is reached through getData,
        // that check has already passed.
        getData("\u8bba\u8bed\u9996\u9875\u6570\u636e",null,910);
    }
}
