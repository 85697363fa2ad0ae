/*
 * Holds the package's C2D_MESSAGE permission name as a string constant for code to reference.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="hk.com.teltavio.android.lambbible.JesusBaptism.permission.C2D_MESSAGE";
    }
}
