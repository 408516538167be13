/*
 * Holds three LiveData values shared through one ViewModel: home data, a video update event and an
 * adapter refresh flag, with no logic of its own.
 */
package com.app.hunzhi.lunyu.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.bean.AnalectVideo;

public class CourseViewModel extends ViewModel {
    public MutableLiveData<AnalectHome> triggerAnalectHomeData = new MutableLiveData<AnalectHome>();
    public MutableLiveData<AnalectVideo> videoUpdateEvent = new MutableLiveData<AnalectVideo>();
    public MutableLiveData<Boolean> updateAdapter = new MutableLiveData<Boolean>();
}
