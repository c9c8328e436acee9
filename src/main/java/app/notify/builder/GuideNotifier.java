package app.notify.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.obrera.live.joya.R;
import com.obrera.live.joya.act.main.JoyaMainActivity;
import com.torrorio.joya.base.JoyaApp;

import e.h.e.h_2;
import e.h.e.k_2;

import app.notify.NotifyScheduler;

/**
 * Uses the fixed notification id 999, so each new guide notification replaces the previous one.
 */
public class GuideNotifier {

    public static int counter = 0;

    public static void notifyGuide(Context context, k_2 notificationManager, int rotation) {
        String[] templates = context.getResources().getStringArray(R.array.m);
        String title = context.getString(R.string.kg);
        String channelDescription = context.getString(R.string.kc);
        // The counter picks the template round-robin and advances only after posting. The template
        // array must be non-empty.
        final String body = templates[counter % templates.length];

        h_2.c bigTextStyle = new h_2.c();
        bigTextStyle.i(title);
        bigTextStyle.h(body);

        Intent intent = new Intent(JoyaApp.appContext, JoyaMainActivity.class);
        intent.putExtra("isSelectedHomeFrgJy", true);
        // rotation comes from NotifyScheduler and keeps this PendingIntent distinct from earlier
        // ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                rotation,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Context appContext = context.getApplicationContext();
        String channelId = ChannelHelper.createChannel(
                context.getApplicationContext(),
                "jyGuideChannel",
                title,
                channelDescription);

        h_2.e_2 builder = new h_2.e_2(appContext, channelId);
        builder.f(true);
        builder.s(bigTextStyle);
        builder.l(title);
        builder.k(body);
        builder.r(R.mipmap.by);
        builder.o(BitmapFactory.decodeResource(context.getResources(), R.mipmap.cr));
        builder.j(pendingIntent);
        builder.m(-1);
        builder.i(e.h.f.a.b(context.getApplicationContext(), R.color.ar));
        builder.q(0);
        builder.u(0);
        NotifyScheduler.applyGroup(builder);

        notificationManager.d(999, builder.b());
        counter++;
    }
}
