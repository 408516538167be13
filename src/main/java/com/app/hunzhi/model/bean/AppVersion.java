package com.app.hunzhi.model.bean;

import com.app.component.application.App;
import com.app.utils.kit.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Public mutable fields; mandatoryType is a String, so checks on it compare text.
 */
public class AppVersion implements Serializable{
    public String version;
    public String memo;
    public String downloadUrl;
    public String mandatoryType;

    /**
     * Update status as MainActivity reads it: "0" forced, "1" none, "2" optional (from
     * mandatoryType "2" forced / "1" optional). A version that is not newer than the app's
     * (digits compared as UpdateUtil does) is no update.
     */
    public String getStatus() {
        String digits = version == null ? "" : version.replace(".", "");
        if (NumberUtil.strToInt(digits) <= NumberUtil.strToInt(App.VERSION_NAME.replace(".", ""))) return "1";
        if ("2".equals(mandatoryType)) return "0";
        if ("1".equals(mandatoryType)) return "2";
        return "1";
    }

    public String getUrl() {
        return downloadUrl;
    }

    /**
     * The lines of memo.
     */
    public List<AppVersionContent> getContents() {
        List<AppVersionContent> contents = new ArrayList<>();
        if (memo != null) {
            for (String line : memo.split("\n")) {
                contents.add(new AppVersionContent(line));
            }
        }
        return contents;
    }
}
