/*
 * Shows gift animation dialogs one at a time. enqueue builds a dialog and adds it to a FIFO queue,
 * and showNext displays the head unless one is already visible. Dismissing the shown dialog clears
 * currentDialog and calls showNext again, so the queue drains in order.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.SvgaDialog;

import java.util.concurrent.CopyOnWriteArrayList;

public class DialogQueue {

    /**
     * Static, yet assigned in the constructor, so each new DialogQueue replaces the queue.
     */
    public static Queue queue;
    public SvgaDialog currentDialog = null;

    public static class Queue {
        public final CopyOnWriteArrayList<SvgaDialog> items = new CopyOnWriteArrayList<>();

        public int size() { return items.size(); }

        public void add(SvgaDialog dialog) {
            items.add(dialog);
        }

        public synchronized SvgaDialog poll() {
            if (items.size() == 0) return null;

            SvgaDialog first = items.get(0);
            items.remove(first);

            return first;
        }
    }

    public static class SingletonHolder {
        public static final DialogQueue INSTANCE = new DialogQueue();

        public static DialogQueue get() { return INSTANCE; }
    }

    public DialogQueue() {
        queue = new Queue();
    }

    public static DialogQueue instance() {
        return SingletonHolder.get();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        currentDialog = null;
        showNext();
    }

    public synchronized void enqueue(Activity activity, String giftUrl) {
        // Nothing is queued when createIfAvailable returns null.
        SvgaDialog nextDialog = SvgaDialog.createIfAvailable(activity, giftUrl);
        if (nextDialog != null) {
            queue.add(nextDialog);
            showNext();
        }
    }

    public final void showNext() {
        if (currentDialog != null) return;
        if (queue.size() == 0) return;

        currentDialog = queue.poll();
        // Entries whose activity is gone, destroyed or finishing are dropped and the next one is
        // tried recursively, so one call can skip several stale dialogs.
        if (currentDialog == null || currentDialog.getActivity() == null) {
            currentDialog = null;
            showNext();
            return;
        }

        if (currentDialog.getActivity().isDestroyed() || currentDialog.getActivity().isFinishing()) {
            currentDialog.setActivity(null);
            currentDialog = null;

            showNext();
            return;
        }

        currentDialog.show();
        // This dismiss listener is what moves the queue on to the next dialog.
        currentDialog.setOnDismissListener(this::onDialogDismissed);
    }

}
