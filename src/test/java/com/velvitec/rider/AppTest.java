/*
 * Robolectric checks of the packaged app: the launcher entry's label, icon and launch theme, that
 * the started activity leaves that theme, that every generated resource ID maps back to its own
 * name, the dev-server settings, and the bundled font headers.
 */
package com.velvitec.rider;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void launcherStartsMainActivityUnderAppTheme() throws Exception {
    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    Intent launch = pm.getLaunchIntentForPackage("com.velvitec.rider");
    ActivityInfo main = pm.getActivityInfo(launch.getComponent(), 0);
    assertEquals("Rider", main.applicationInfo.loadLabel(pm).toString());
    assertEquals(R.mipmap.ic_launcher, main.applicationInfo.icon);
    assertEquals(R.style.Theme_App_SplashScreen, main.theme);
    // Builds whatever class the launch intent names, so the test follows the manifest rather than
    // naming MainActivity; setup() runs it through onCreate.
    Activity activity = Robolectric.buildActivity(Class.forName(main.name).asSubclass(Activity.class), launch).setup().get();
    int[] background = {android.R.attr.windowBackground};
    // After onCreate the window background must no longer be the launcher background, showing the
    // activity switched away from the launch theme.
    assertNotEquals(R.drawable.ic_launcher_background, activity.obtainStyledAttributes(background).getResourceId(0, 0));
  }

  @Test
  public void everyIdResolvesToItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String t = type.getSimpleName();
      for (Field f : type.getFields()) {
        // Style fields flatten dots to underscores, so Theme_App_SplashScreen is compared as
        // style/Theme.App.SplashScreen.
        String name = t.equals("style") ? f.getName().replace('_', '.') : f.getName();
        assertEquals("com.velvitec.rider:" + t + "/" + name, res.getResourceName(f.getInt(null)));
      }
    }
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledFontsAreTrueType() throws Exception {
    for (Field f : R.raw.class.getFields()) {
      if (f.getName().startsWith("node_modules")) {
        byte[] head = res.openRawResource(f.getInt(null)).readNBytes(4);
        // TrueType files begin with sfnt version 0x00010000; passing the field name labels which
        // font failed.
        assertArrayEquals(f.getName(), new byte[] {0, 1, 0, 0}, head);
      }
    }
  }
}
