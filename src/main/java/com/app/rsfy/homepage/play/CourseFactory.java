/*
 * Eagerly created singleton whose getDataAndSkip asks HttpFactory, with tag 0, for the courses
 * grouped with the given id and, on success, reads the first video of the first returned course.
 */
package com.app.rsfy.homepage.play;

import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.network.http.HttpFactory;
import com.app.rsfy.model.bean.CourseInfo;
import com.app.rsfy.model.bean.VideoInfo;

import java.util.List;
import java.util.TreeMap;

public class CourseFactory {
    private static CourseFactory courseFactory = new CourseFactory();

    private CourseFactory() {
    }
    public static CourseFactory getInstance() {
        return courseFactory;
    }

    public void getDataAndSkip(String id) {
        TreeMap<String, String> map = new TreeMap();
        map.put("id", id);
        HttpFactory.getHttpData("获取同组别课程", map, 0, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int tag, Object object) {
                // The success object is cast to a course list; it must hold at least one course
                // with at least one video for both get(0) calls to succeed.
                List<CourseInfo> listInfo = (List<CourseInfo>) object;
                VideoInfo        videoInfo = listInfo.get(0).videoContentVOS.get(0);
            }

            @Override
            public void onResponsFailed(int tag, HttpErrorInfo httpErrorInfo) {

            }

            @Override
            public void onResponsFinished(int tag) {

            }
        });
    }
}
