/*
 * Builds one Android Path from shape parameters (circle, ellipse, line, point list, or a rectangle
 * that can be moved by a matrix or by rotation and translation) and keeps the paint settings,
 * flags and number label drawn with it. Each shape setter replaces the path with a new one, so the
 * last call wins. The label depends on call order: setTextRectF must run before setPathId, because
 * setPathId sizes and places the label text only when the text area already exists.
 */
package com.obtetro.coloringbynumber.svg;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.text.TextUtils;

import com.base.module.tools.model_base.tools.AppLogger;

public class SvgPathWrapper {
    // MARK - params
    private Path path;
    private Region mRegion;
    private int fillColor = Color.BLACK;
    /**
     * Holds its own copy of the geometry passed to setOriginalPath, so later edits to the caller's
     * path do not reach it.
     */
    private Path originalPath;
    private int customColor = 0;
    private int customOriginalColor = 0;
    private float textSize;
    private float textX, textY;
    private TextPaint textPaint;
    //expand for line and rectangle and ellipse
    private int paintStrokeColor;
    private Paint.Style paintStyle;
    /**
     * Boxed, so it stays null until setStrokeWidth is called.
     */
    private Float strokeWidth;
    private Paint.Join strokeLinJoin;
    private Paint.Cap strokeLineCap;
    private int pathId;
    /**
     * SCREEN is used until setMode replaces it.
     */
    private PorterDuff.Mode mode=PorterDuff.Mode.SCREEN;
    private boolean isAnim;
    private boolean isFillColor;
    /**
     * 材质
     */
    private String material;
    private String pattrenName;
    private int dbMarkId;
    /**
     * Null until setTextRectF runs; after that call it is never null, but it is empty when the
     * string was empty.
     */
    private RectF textRectF;//文字 区域
    private RectF bonusRectF;

    public RectF getBonusRectF() {
        return bonusRectF;
    }





    public SvgPathWrapper() {
    }

    public int getCustomColor() {
        return customColor;
    }

    public int getCustomOriginalColor() {
        return customOriginalColor;
    }

    public int getDbMarkId() {
        return dbMarkId;
    }

    public int getFillColor() {
        return fillColor;
    }

    public String getMaterial() {
        return material;
    }


    public Path getOriginalPath() {
        return originalPath;
    }

    public int getPaintStrokeColor() {
        return paintStrokeColor;
    }

    public Paint.Style getPaintStyle() {
        return paintStyle;
    }

    public Path getPath() {
        return path;
    }

    public int getPathId() {
        return pathId;
    }

    public String getPattrenName() {
        return pattrenName;
    }

    public Region getRegion() {
        return mRegion;
    }

    public Paint.Join getStrokeLinJoin() {
        return strokeLinJoin;
    }

    public Paint.Cap getStrokeLineCap() {
        return strokeLineCap;
    }

    public Float getStrokeWidth() {
        return strokeWidth;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public RectF getTextRectF() {
        return textRectF;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getTextX() {
        return textX;
    }

    public float getTextY() {
        return textY;
    }

    public void setBonusRectF(RectF bonusRectF) {
        this.bonusRectF = bonusRectF;
    }

    //=====================   create   ===========================
    public void setCirclePath(float cx, float cy, float r) {
        path = new Path();
        path.addCircle(cx, cy, r, Path.Direction.CW);
    }

    public void setCustomColor(int customColor) {
        this.customColor = customColor;
    }

    public void setCustomOriginalColor(int customOriginalColor) {
        this.customOriginalColor = customOriginalColor;
    }

    public void setDbMarkId(int dbMarkId) {
        this.dbMarkId = dbMarkId;
    }

    public void setEllipse(float cx, float cy, float rx, float ry) {
        path = new Path();
        // The oval's bounds come from centre and radii, e.g. cx=5, rx=2 gives left 3 and right 7.
        path.addOval(cx - rx, cy - ry, cx + rx, cy + ry, Path.Direction.CW);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }


    public void setLinePath(float x0, float y0, float x1, float y1) {
         // Open two-point path with no close, so it only shows when stroked.
         path =new Path();
         path.moveTo(x0,y0);
        path.lineTo(x1,y1);
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMode(PorterDuff.Mode mode){
        this.mode = mode;
    }



    public void setOriginalPath(Path originalPath) {
        this.originalPath = new Path();
        this.originalPath.addPath(originalPath);
    }

    public void setPaintStrokeColor(int paintStrokeColor) {
        this.paintStrokeColor = paintStrokeColor;
    }

    public void setPaintStyle(Paint.Style paintStyle) {
        this.paintStyle = paintStyle;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Stores the id and, if a text area exists, fits the id as a label. The start size is the
     * smaller side of the area, e.g. 20x12 gives 12. The loop lowers the size by 1 until the id's
     * width is no wider than that start size. Below 1 the paint is set to 1, while the field keeps
     * the value under 1.
     */
    public void setPathId(int pathId) {

        this.pathId = pathId;
        if(textRectF!=null){
            textPaint = new TextPaint();
            float textSize= Math.min(textRectF.width(),textRectF.height());
            this.textSize = textSize;
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            AppLogger.log("SvgPathWrapper","pathId = "+pathId+" textSize = "+textSize + " textRectF width = "+textRectF.width()+" textRectF height = "+textRectF.height());
            // shrink the text until the id fits inside the text area
            while (textPaint.measureText(""+pathId)>textSize){
                this.textSize--;
                if(this.textSize<1f){
                    textPaint.setTextSize(1f);
                    break;
                }
                textPaint.setTextSize(this.textSize);
            }
            AppLogger.log("SvgPathWrapper","pathId = "+pathId+" textSize = "+this.textSize );

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Baseline that centres the glyphs vertically. For top 0, bottom 20, fm.top -10,
            // fm.bottom 3: (20+0-3+10)/2 = 13.5.
            float larger = (textRectF.bottom + textRectF.top - fm.bottom - fm.top)/2;// 计算y坐标
            // Horizontal centre; it matches Align.CENTER set on the paint.
            this.textX = textRectF.centerX();
            this.textY = larger;
        }

    }

    public void setPattrenName(String pattrenName) {
        this.pattrenName = pattrenName;
    }

    /**
     * Reads space-separated numbers as x y pairs. An odd count throws, and so does an empty
     * string, which splits into one token. Doubled spaces produce empty tokens that make
     * parseFloat throw. A pair becomes a moveTo while the path is still empty, otherwise a lineTo;
     * the outline is never closed. Example: "0 0 10 0 10 10" gives (0,0), then (10,0), then
     * (10,10).
     */
    public void setPolygonPath(String pointList) {
        this.path = new Path();
        String[] positionList = pointList.split(" ");
        if (positionList.length % 2 != 0) {
            throw new RuntimeException("the position not correct");
        }
        for (int i = 0; i < positionList.length / 2; i++) {
            if (path.isEmpty()) {
                path.moveTo(Float.parseFloat(positionList[i * 2]), Float.parseFloat(positionList[i * 2 + 1]));
            } else {
                path.lineTo(Float.parseFloat(positionList[i * 2]), Float.parseFloat(positionList[i * 2 + 1]));
            }
        }
    }

    public void setRectPath(float x, float y, float width, float height) {
        path = new Path();
        // x and y are the top-left corner, and width and height give the opposite corner.
        path.addRect(x, y, x + width, y + height, Path.Direction.CW);
    }

    public void setRectPathByMatrix(float x, float y, float width, float height, float[] matrixFloats) {
        Matrix matrix = new Matrix();
        // Expects nine values in the 3x3 row order Matrix.setValues uses. The rectangle is built
        // untransformed and then written, transformed, into a fresh path.
        matrix.setValues(matrixFloats);
        Path rectPath = new Path();
        rectPath.addRect(x, y, x + width, y + height, Path.Direction.CW);
        path = new Path();
        rectPath.transform(matrix, path);
    }

    public void setRectPathByTransform(float x, float y, float width, float height, float mTransX, float mTransY, float mRotate) {
        Matrix matrix = new Matrix();
        // Rotates by mRotate degrees around the rectangle's centre, then shifts. Because both
        // calls are post-operations, the shift is applied after the rotation and is not rotated
        // itself.
        matrix.postRotate(mRotate, x + width / 2, y + height / 2);
        matrix.postTranslate(mTransX, mTransY);
        Path rectPath = new Path();
        rectPath.addRect(x, y, x + width, y + height, Path.Direction.CW);
        path = new Path();
        rectPath.transform(matrix, path);
    }

    public void setRegion(Region region) {
        mRegion = region;
    }

    public void setStrokeLinJoin(Paint.Join strokeLinJoin) {
        this.strokeLinJoin = strokeLinJoin;
    }

    public void setStrokeLineCap(Paint.Cap strokeLineCap) {
        this.strokeLineCap = strokeLineCap;
    }

    public void setStrokeWidth(Float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Parses "x_y_w_h" after dropping one leading underscore, then scales every value by 10.
     * Example: "_1_2_3_4" gives the rect (10,20,40,60). Fewer than four parts throws an index
     * error. An empty string still leaves a non-null empty rect, so setPathId then starts the
     * label size at 0 and ends with the paint set to 1.
     */
    public void setTextRectF(String sTextRectF) {
        this.textRectF = new RectF();
        if (TextUtils.isEmpty(sTextRectF)) {
            return;
        }
        if(sTextRectF.startsWith("_")){
            sTextRectF = sTextRectF.replaceFirst("_","");
        }
        String[] strings = sTextRectF.split("_");
        float x = Float.parseFloat(strings[0]);
        float y = Float.parseFloat(strings[1]);
        float width = Float.parseFloat(strings[2]);
        float height = Float.parseFloat(strings[3]);

        AppLogger.log("SvgPathWrapper","strings[0]= "+ strings[0] + " x = "+x + " strings[1]= "+ strings[1] +" y = "+y + " width= " + width + " height= "+height);
        textRectF.set(x*10f,y*10f,(x+width)*10f,(y+height)*10f);
        AppLogger.log("SvgPathWrapper","textRectF = "+textRectF);
    }

    public boolean isAnim() {
        return isAnim;
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    public boolean isFillColor() {
        return isFillColor;
    }

    /**
     * This boolean overload only sets the isFillColor flag. It leaves the int fillColor unchanged.
     */
    public void setFillColor(boolean fillColor) {
        isFillColor = fillColor;
    }

    public PorterDuff.Mode getMode() {
        return mode;
    }

}
