/*
 * Sets up the app when its process starts. It opens the IP database helper, fills the AppConfig
 * singleton from the bundled config.xml with XStream, then runs init on that same instance. A
 * missing or unreadable config.xml stops startup with IllegalStateException.
 */
package com.bslyun.app;

import android.app.Application;

import app.config.AppConfig;
import model.IpDao;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;

public class MainApplication extends Application {

    public static IpDao ipDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // ipDao is static and is replaced on every onCreate, so a test that reruns onCreate gets a
        // new helper.
        ipDao = new IpDao(this);
        // The settings are read into the instance getInstance builds, keeping the layout it chose.
        XStream xStream = new XStream();
        xStream.processAnnotations(AppConfig.class);
        // XStream rejects any type outside these package patterns.
        xStream.allowTypesByWildcard(new String[]{"app.**", "com.bslyun.**"});
        try (InputStream in = getAssets().open("config.xml")) {
            xStream.fromXML(in, AppConfig.getInstance(this));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // init must come after fromXML so that it works from the values just read.
        AppConfig.getInstance(this).init(this);
    }
}
