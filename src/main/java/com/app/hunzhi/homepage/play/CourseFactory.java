/*
 * Requests the courses in the same group as a given id through HttpFactory with request code 0,
 * and on success reads the first video of the first course.
 */
package com.app.hunzhi.homepage.play;

import com.app.hunzhi.model.bean.CourseInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.network.http.HttpFactory;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CourseFactory {
    /**
     * Eager singleton, created when the class loads and returned by getInstance.
     */
    private static final CourseFactory courseFactory = new CourseFactory();
    private CourseFactory() {}
    public static CourseFactory getInstance() {
        return courseFactory;
    }

    public  void getDataAndSkip(String id){
        Map<String,String> paramsMap = new TreeMap<>();
        paramsMap.put("id",id);
        HttpFactory.getHttpData("获取同组别课程",paramsMap,0,new IHttpCallback() {
            @Override
            public void onResponsSuccess(int requestCode, Object object) {
                List<CourseInfo> courseListInfo = (List<CourseInfo>) object;
                // Takes element 0 of both lists; an empty course list or video list makes get(0)
                // throw.
                CourseInfo courseInfo = courseListInfo.get(0);
                VideoInfo videoInfo = courseInfo.videoContentVOS.get(0);
            }

            @Override
            public void onResponsFailed(int requestCode, HttpErrorInfo errorInfo) {

            }

            @Override
            public void onResponsFinished(int requestCode) {

            }
        });

    }
}
