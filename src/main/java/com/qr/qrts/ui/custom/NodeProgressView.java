/*
 * Draws a horizontal step track of seven nodes spaced evenly between the left and right padding,
 * filled up to the node given by select. Sizes and paddings come from styled attributes in the
 * constructor, which then builds the paints and loads the node bitmap. onSizeChanged derives the
 * node spacing from the width, and onDraw uses that spacing to lay out the bar, the nodes, their
 * labels and the captions below them. setSelect and setNodeS change the state and request a
 * redraw.
 */
package com.qr.qrts.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.qr.qrts.R;

public class NodeProgressView extends View{
   
    Paint paint;
    Paint mPaint;
    Paint mtxtPaint;
    Paint dataPaint;
    // 线条高度
    float lineHeight=30;
    // 圆点半径
    float nodeRadius=5;
    // 选择位置
    int select=1;
    // 居左的长度
    float paddingLeft = 100;
    // 上距离
    float paddingTop = 30;
    // 居右的长度
    float paddingRight = 100;
    // 数据离节点的间距
    float dataPaddingTop = 100;
    // 字体大小
    float nodeTextSize;
   // 数据字体大小
    float dataTextSize;
    // 节点个数
    int nodeCount = 7;
    // 节点值列表
    String[] nodeS = {"+1","+2","2X2","+4","+5","+6","5X2"};
    
    // 数据列表
    String[] dataS = {"1天","2天","3天","4天","5天","6天","7天"};
    // 节点间隔
    int nodeInterval;
    /**
     * Reused by onDraw to measure each node label, which avoids allocating a new Rect on every
     * frame.
     */
    Rect rect;
    // 字体高度
    float textH;
    // 节点背景图
    Bitmap mBitmap;
    // 上下文
    Context context;
    // 控件宽高
    int dWidth;
    int dHeight;
    
    float cx;
    float cy;
    public NodeProgressView(Context context) {
        this(context, null);
    }

    public NodeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor reads the attributes, so a view made in code gets their defaults too.
     */
    public NodeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NodeProgressView, defStyleAttr, 0);
        // The attribute defaults replace the field initializers, so without attributes the radius
        // is 10 and the bar height 5, not 5 and 30.
        nodeRadius = typedArray.getDimension(R.styleable.NodeProgressView_nodeRadius,10);
        lineHeight = typedArray.getDimension(R.styleable.NodeProgressView_lineHeight,5);
        select = typedArray.getInteger(R.styleable.NodeProgressView_select,1);
        dataTextSize = typedArray.getDimensionPixelSize(R.styleable.NodeProgressView_dataTextSize,40);
        nodeTextSize = typedArray.getDimensionPixelSize(R.styleable.NodeProgressView_nodeTextSize,40);
        dataPaddingTop = typedArray.getDimension(R.styleable.NodeProgressView_dataPaddingTop,100);
        paddingLeft = typedArray.getDimension(R.styleable.NodeProgressView_paddingLeft,100);
        paddingRight = typedArray.getDimension(R.styleable.NodeProgressView_paddingRight,100);
        typedArray.recycle(); // 一定要调用recycle方法
        init();
    }
    private void init()
    {
        // The circle is centered half a bar height below this offset, so its top lands at
        // lineHeight / 2 and never rises above the view's top edge.
        paddingTop = nodeRadius;
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.nodeColor));
        paint.setAntiAlias(true);

        dataPaint = new Paint();
        dataPaint.setColor(getResources().getColor(R.color.dataNormalColor));
        dataPaint.setAntiAlias(true);
        dataPaint.setTextSize(dataTextSize);
        dataPaint.setTextAlign(Paint.Align.CENTER);

        mtxtPaint = new Paint();
        mtxtPaint.setAntiAlias(true);
        mtxtPaint.setColor(getResources().getColor(R.color.nodeTextColor));
        mtxtPaint.setTextSize(nodeTextSize);
        mtxtPaint.setTextAlign(Paint.Align.CENTER);
        
        mPaint= new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.normelTextColor));
        rect =new Rect();
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sign_rebbag);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop reads nodeS up to index nodeCount - 1 = 6, so an array with fewer than seven
        // labels draws nothing at all.
        if(nodeS == null || nodeS.length < 7)
        {
            return;
        }
        // 画线
        canvas.drawRect(paddingLeft,paddingTop,dWidth-paddingRight,paddingTop+lineHeight,paint);
        //  默认选中效果
        if(select==nodeCount)
        {
            // At the last node the fill stops exactly on it; before that it runs half an interval
            // past node select - 1. With width 1000, padding 100 each and interval 133, select 3
            // ends at 2.5 * 133 + 100 = 432.5, and select 7 at 6 * 133 + 100 = 898.
            canvas.drawRect(paddingLeft,paddingTop,(float) (select-1)*nodeInterval+paddingLeft,paddingTop+lineHeight,mPaint);
        }else {
            canvas.drawRect(paddingLeft, paddingTop, (float) (select - 0.5) * nodeInterval + paddingLeft, paddingTop + lineHeight, mPaint);
        }

        // 绘制点位
        for(int i = 0; i<nodeCount;i++)
        {
            cx =nodeInterval*i+paddingLeft;

            cy= paddingTop+lineHeight/2;
            // The label baseline is set half the text's bounding height below the bar's center
            // line, which centers the label vertically on the node.
            mtxtPaint.getTextBounds(nodeS[i], 0, nodeS[i].length(), rect);
            textH=rect.height();
            // The first select nodes, indices 0 to select - 1, use the highlighted style; select 1
            // highlights only the first node.
            if (i<select)
            {
                // 第二种样式
                if(i == 2||i == 6) {
                    int mWidth = mBitmap.getWidth();
                    int mHeigh = mBitmap.getHeight();
                    // Offsetting by half the bitmap's width and height, in integer division,
                    // centers the bitmap on the node point.
                    canvas.drawBitmap(mBitmap, cx - mWidth / 2, cy - mHeigh / 2, paint);
                    mtxtPaint.setColor(getResources().getColor(R.color.nodeTextColor));
                    canvas.drawText(nodeS[i],cx,cy+textH/2,mtxtPaint);
                }else{
                    canvas.drawCircle(cx, cy, nodeRadius, mPaint);
                    mtxtPaint.setColor(getResources().getColor(R.color.nodeTextColor));
                    canvas.drawText(nodeS[i],cx,cy+textH/2,mtxtPaint);

                }
                dataPaint.setColor(getResources().getColor(R.color.normelTextColor));
                // Each caption sits dataPaddingTop plus one node diameter below the bar's center
                // line.
                canvas.drawText(dataS[i],cx,cy+dataPaddingTop+nodeRadius*2,dataPaint);
            }else
            {
                // 第二种样式
                if(i == 2 ||i == 6)
                {
                    int mWidth = mBitmap.getWidth();
                    int mHeigh = mBitmap.getHeight();
                    canvas.drawBitmap(mBitmap,cx-mWidth/2,cy-mHeigh/2,paint);
                    mtxtPaint.setColor(getResources().getColor(R.color.nodeTextColor));
                    canvas.drawText(nodeS[i],cx,cy+textH/2,mtxtPaint);
                }else{
                    // An unreached circle uses the bar's own paint, so white text stands out on
                    // it.
                    canvas.drawCircle(cx, cy, nodeRadius, paint);
                    mtxtPaint.setColor(getResources().getColor(R.color.white));
                    canvas.drawText(nodeS[i],cx,cy+textH/2,mtxtPaint);
                }
                dataPaint.setColor(getResources().getColor(R.color.dataNormalColor));
                canvas.drawText(dataS[i],cx,cy+dataPaddingTop+nodeRadius*2,dataPaint);

            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the parent's spec whatever its mode; height fits the bar offset, a node
        // diameter, the caption gap and 20 px, e.g. 10 + 20 + 100 + 20 = 150 with the default
        // attributes.
        int height = (int) (paddingTop + nodeRadius*2+dataPaddingTop+20);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dWidth =w;
        dHeight =h;
        // The cast applies to the available width before the integer division by 6 gaps, so 1000 -
        // 100 - 100 = 800 gives 800 / 6 = 133, and the remainder is lost.
        nodeInterval = (int) (dWidth-paddingLeft-paddingRight)/(nodeCount-1);
    }
    // 设置选中效果
    public void setSelect(int select){
        // Values of nodeCount or higher highlight every node and use the full-length fill.
        this.select=select;
        invalidate();
    }
    //设置显示文字
    public void setNodeS(String[] Ls)
    {
        // An array shorter than seven labels makes onDraw skip all drawing.
        nodeS = Ls;
        invalidate();
    }
}
