/*
 * Adds a no-argument getData that returns after checking isViewAttached.
 */
package com.app.hunzhi.presenter;

import com.app.common.mvpbase.BaseNetWorkPresenter;

public class VideoListPresenter extends BaseNetWorkPresenter {


    public void getData(){
        if(!isViewAttached()){
            return ;
        }

    }


}
