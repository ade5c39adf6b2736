package com.dalnolor.ramcharitmanas;

import android.app.Application;

import b.b.c.n;
import b.b.i.c1;
import b.e.c_2;

import c.e.a.c.a;

import app.util.prefs.PrefsManager;

import java.lang.ref.WeakReference;

public class App extends Application {

    @Override
    public void onCreate() {

        try {
            super.onCreate();

            try {
                if (a.b_4 == null) {
                    a.b_4 = new PrefsManager(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            c_2<WeakReference<n>> weakRefs = n.b_4;
            c1.b_4 = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
