package com.obrera.live.joya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obrera.live.joya.act.main.JoyaMainActivity;
import com.obrera.live.joya.act.splash.JoyaLoginUserAct;
import com.obrera.live.joya.act.splash.JoyaSplashActivity;

import org.junit.Test;

/** Jobs 1 to 4: the app starts, shows the login choices, signs in with an account and opens main. */
public class StartTest extends JoyaTestBase {

    @Test
    public void newInstallShowsLoginChoicesThenAccountLoginOpensMain() {
        Activity splash = launch(JoyaSplashActivity.class, new Intent());
        View choices = splash.findViewById(R.id.na);
        assertNotNull(choices);
        assertEquals(View.VISIBLE, choices.getVisibility());

        click(splash, R.id.ng);
        Activity login = next(2000);
        assertTrue(login instanceof JoyaLoginUserAct);
        ((EditText) login.findViewById(R.id.gj)).setText("alice");
        ((EditText) login.findViewById(R.id.gk)).setText("secret1");
        click(login, R.id.d6);
        Activity main = next(8000);
        assertTrue(String.valueOf(main), main instanceof JoyaMainActivity);
    }
}
