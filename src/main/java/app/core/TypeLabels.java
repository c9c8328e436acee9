/*
 * Picks a short time label for a timestamp, from finest to coarsest: clock time for today, a
 * yesterday string, a weekday label within the same week, a short date within the same year, and
 * otherwise a full date.
 */
package app.core;

import android.content.Context;

import app.StringRes;

public class TypeLabels {
    public static String getTypeLabel(Context context, long date) {
        if (DateUtils.isToday(date)) {
            return DateUtils.formatChatTime(date);
        }

        // Yesterday is checked before the same-week test, so a date from yesterday shows the
        // yesterday string even when it falls in the current week.
        if (DateUtils.isYesterday(date)) {
            return context.getApplicationContext().getResources().getString(StringRes.YESTERDAY);
        }

        if (DateUtils.isSameWeek(date)) {
            int dayOfWeek = DateUtils.getDayOfWeek(date);
            // The day number from DateUtils.getDayOfWeek selects which of the seven labels is
            // shown.
            return getLabelForTypeId(context.getApplicationContext(), dayOfWeek);
        }

        if (DateUtils.isSameYear(date)) {
            return DateUtils.formatDate(date, DateUtils.SHORT_DATE_PATTERN);
        }

        return DateUtils.formatDate(date, DateUtils.DATE_PATTERN);
    }

    /**
     * Maps 1 to 7 onto seven string resources. Any other id returns null, which getTypeLabel
     * passes straight back.
     */
    public static String getLabelForTypeId(Context context, int id) {
        String label = null;
        switch (id) {
            case 1: {
                label = context.getResources().getString(StringRes.TYPE_LABEL_1);
                break;
            }
            case 2: {
                label = context.getResources().getString(StringRes.TYPE_LABEL_2);
                break;
            }
            case 3: {
                label = context.getResources().getString(StringRes.TYPE_LABEL_3);
                break;
            }
            case 4: {
                label = context.getResources().getString(StringRes.TYPE_LABEL_4);
                break;
            }
            case 5: {
                label = context.getResources().getString(StringRes.TYPE_LABEL_5);
                break;
            }
            case 6: {
                label = context.getResources().getString(StringRes.TYPE_LABEL_6);
                break;
            }
            case 7: {
                label = context.getResources().getString(StringRes.TYPE_LABEL_7);
                break;
            }
            default:
                break;
        }

        return label;
    }
}
