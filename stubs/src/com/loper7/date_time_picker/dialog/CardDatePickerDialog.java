// Stand-in for the loper7 DateTimePicker card dialog (UI library, JitPack only; not served here).
// A plain Dialog built in code: a title, the platform DatePicker (year, month, day) and the
// cancel / choose buttons. Choose hands the picked day (local midnight, in ms) to the callback.
// The display and label options have no effect on the platform picker; the app gives no cancel callback.
// Called from Java through Companion, as the Kotlin original is.
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The Builder only stores values, and build() passes it to the private constructor, which reads
 * the title, defaultTime, button texts and onChoose once. Setters called after build() therefore
 * do not change a dialog already built. The choose button dismisses the dialog before it invokes
 * onChoose, so the callback runs after the dialog has closed.
 */
public class CardDatePickerDialog extends Dialog {

    public static final Companion Companion = new Companion();

    private CardDatePickerDialog(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(builder.title);
        root.addView(title);

        final DatePicker picker = new DatePicker(context);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(builder.defaultTime);
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        root.addView(picker);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button choose = new Button(context);
        choose.setText(builder.chooseText);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                dismiss();
                builder.onChoose.invoke(day.getTimeInMillis());
            }
        });
        buttons.addView(cancel);
        buttons.addView(choose);
        root.addView(buttons);
        setContentView(root);
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder builder(Context context) {
            return new Builder(context);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private long defaultTime;
        private String chooseText;
        private Function1<Long, Unit> onChoose;
        private String cancelText;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDisplayType(int... types) {
            return this;
        }

        public Builder showBackNow(boolean show) {
            return this;
        }

        public Builder setDefaultTime(long millis) {
            this.defaultTime = millis;
            return this;
        }

        public Builder setWrapSelectorWheel(boolean wrap) {
            return this;
        }

        public Builder showDateLabel(boolean show) {
            return this;
        }

        public Builder showFocusDateInfo(boolean show) {
            return this;
        }

        public Builder setLabelText(String... labels) {
            return this;
        }

        public Builder setOnChoose(String text, Function1<Long, Unit> listener) {
            this.chooseText = text;
            this.onChoose = listener;
            return this;
        }

        public Builder setOnCancel(String text, Function0<Unit> listener) {
            this.cancelText = text;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
