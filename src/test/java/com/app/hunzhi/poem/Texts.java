/*
 * Collects on-screen text for assertions. It walks a view tree depth first and appends each shown
 * TextView's text followed by "|", so the result follows child order in the layout.
 */
package com.app.hunzhi.poem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The texts a user sees on a screen, joined with "|". */
final class Texts {
    private Texts() {
    }

    static String of(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not shown ends the walk for its whole subtree, since none of its
        // descendants count as shown either.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
