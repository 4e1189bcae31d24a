/*
 * Checks the merged manifest. An Intent with the Firebase messaging action, limited to this app's
 * package, must resolve to exactly one service, and that service must be
 * MyFirebaseInstanceMessagingService. A second matching service or a missing intent filter fails
 * the size check.
 */
package com.calsanor.recipe.Services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceMessagingServiceTest {

    @Test
    public void messagingEventsReachTheService() {
        Context context = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);

        assertEquals(1, services.size());
        assertEquals(MyFirebaseInstanceMessagingService.class.getName(), services.get(0).serviceInfo.name);
    }
}
