package com.normetix.common.view.hud;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.normetix.base.application.NormetixApp;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows short notices one after another, each for about two seconds: plain information, and
 * credit notices (the event and what it earned). A notice equal to the last one waiting is not
 * queued twice.
 */
public class HudManagementTool {
    private static final long SHOW_MILLIS = 2000;
    private static HudManagementTool instance;
    private final Object application = NormetixApp.getAppComponent().getApplication();
    private final Deque<String> waiting = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;

    /**
     * The queue of the running application (a new application, as each test has, gets a new one).
     */
    public static HudManagementTool getInstance() {
        if (instance == null || instance.application != NormetixApp.getAppComponent().getApplication()) {
            instance = new HudManagementTool();
        }
        return instance;
    }

    public void addElementForInfoView(String message) {
        enqueue(message);
    }

    /**
     * A credit notice: the event on the first line, what it earned on the second.
     */
    public void addElementForCredit(String event, String credit) {
        enqueue(event + "\n" + credit);
    }

    private void enqueue(String text) {
        Runnable add = () -> {
            if (text == null || text.equals(waiting.peekLast())) {
                return;
            }
            waiting.addLast(text);
            if (!showing) {
                showNext();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            add.run();
        } else {
            handler.post(add);
        }
    }

    private void showNext() {
        String text = waiting.pollFirst();
        if (text == null) {
            showing = false;
            return;
        }
        showing = true;
        Toast.makeText(NormetixApp.getAppComponent().getApplication(), text, Toast.LENGTH_SHORT).show();
        handler.postDelayed(this::showNext, SHOW_MILLIS);
    }
}
