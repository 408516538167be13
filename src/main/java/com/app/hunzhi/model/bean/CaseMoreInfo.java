/*
 * Serializable wrapper holding only a list of ProjectVo entries, null until assigned.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.ProjectVo;

import java.io.Serializable;
import java.util.List;

public class CaseMoreInfo implements Serializable {
    public List<ProjectVo> projectList;
}
