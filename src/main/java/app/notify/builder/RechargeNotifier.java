package app.notify.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.obrera.live.joya.R;
import com.obrera.live.joya.act.main.JoyaMainActivity;

import e.h.e.h_2;
import e.h.e.k_2;

import app.notify.NotifyScheduler;

/**
 * Uses the fixed notification id 888, so each recharge reminder replaces the previous one.
 */
public class RechargeNotifier {

    public static int counter = 0;

    public static void notifyRecharge(Context context, k_2 notificationManager, int rotation) {
        String[] templates = context.getResources().getStringArray(R.array.n);
        String title = context.getString(R.string.ki);
        String channelDescription = context.getString(R.string.ke);
        final String body = templates[counter % templates.length];

        h_2.b bigPictureStyle = new h_2.b();
        // The same counter indexes both the picture and the template, so they rotate together. For
        // example, counter 4 picks drawables[1] and templates[4 % length]. Both arrays must be
        // non-empty.
        int[] drawables = new int[]{R.mipmap.fw, R.mipmap.fx, R.mipmap.fy};
        bigPictureStyle.h(BitmapFactory.decodeResource(
                context.getResources(),
                drawables[counter % drawables.length]));
        bigPictureStyle.i(title);

        Intent intent = new Intent(context, JoyaMainActivity.class);
        intent.putExtra("isSelectedHomeFrgJy", true);
        intent.putExtra("isShowRechargeDlgJy", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                rotation,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Context appContext = context.getApplicationContext();
        String channelId = ChannelHelper.createChannel(
                context.getApplicationContext(),
                "jyRechargeChannel",
                title,
                channelDescription);

        h_2.e_2 builder = new h_2.e_2(appContext, channelId);
        builder.f(true);
        builder.s(bigPictureStyle);
        builder.l(title);
        builder.k(body);
        builder.r(R.mipmap.by);
        builder.o(BitmapFactory.decodeResource(context.getResources(), R.mipmap.cr));
        builder.j(pendingIntent);
        builder.m(-1);
        builder.i(e.h.f.a.b(context.getApplicationContext(), R.color.ar));
        builder.q(0);
        builder.u(1);
        NotifyScheduler.applyGroup(builder);

        notificationManager.d(888, builder.b());
        // Advanced only after posting, so the next call shows the next template and picture.
        counter++;
    }
}
