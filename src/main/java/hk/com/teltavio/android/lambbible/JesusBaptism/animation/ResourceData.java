/*
 * Holds one picture's placement on a chapter page, set field by field through setters, and the
 * animation steps gathered for it. The type arrives as text and is turned into a ResourceType
 * constant. The animation list only grows, through addAnimationData, and is read back whole.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the resource table: a picture placed on a chapter page, with the animation steps
 * read for it.
 */
public class ResourceData {

    private static final String TAG = ResourceData.class.getSimpleName();

    private int id;
    private int chapter;
    private int page;
    private ResourceType resType;
    private String resName;
    private int width;
    private int height;
    private int posX;
    private int posY;
    private float scale;
    private int zIndex;
    /**
     * Starts empty and is never replaced, so getAnimationData never returns null.
     */
    private List<AnimationBase> animationData = new ArrayList<AnimationBase>();

    /**
     * Appends all given steps after those already held, in their order, and keeps duplicates.
     */
    public void addAnimationData(List<? extends AnimationBase> animationData) {
        this.animationData.addAll(animationData);
    }

    /**
     * Returns the held list itself, so changes made through it change this row.
     */
    public List<AnimationBase> getAnimationData() {
        return animationData;
    }

    // ======= [BEGIN] SETTERS AND GETTERS =======
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ResourceType getResType() {
        return resType;
    }

    /**
     * The text must match a ResourceType constant name exactly, case included; an unknown name is
     * logged and leaves the previous type, which stays null if none was set before.
     */
    public void setResType(String resTypeStr) {
        try {
            this.resType = ResourceType.valueOf(resTypeStr);
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, String.format("! invalid resType: %s", resTypeStr));
        }
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }
    // ======= [END] SETTERS AND GETTERS =======
}
