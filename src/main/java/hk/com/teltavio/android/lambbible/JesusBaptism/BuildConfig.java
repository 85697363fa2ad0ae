package hk.com.teltavio.android.lambbible.JesusBaptism;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
