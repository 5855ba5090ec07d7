/*
 * Draws a pie chart of the items given since the last reset. Callers add items with add_pie_item.
 * onDraw then sums the positive values and paints one filled wedge for each positive item, in the
 * order added, with the item's name in black at the middle of its wedge. The three lists stay
 * parallel by index, so items must only go in through add_pie_item. Neither reset nor add_pie_item
 * asks for a redraw, so the caller must call invalidate after changing the items.
 */
package com.fenvanix.xhighperformancebooster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Pie chart of the main screen. Each item is one slice whose angle is its share of the sum of all
 * values, drawn in its colour and marked with its name; values of 0 or less get no slice.
 */
public class MyPie extends View {
	/**
	 * Index i of itemColor, itemValue and itemName describes the same item.
	 */
	private ArrayList<Integer> itemColor = new ArrayList<Integer>();
	private ArrayList<Float> itemValue = new ArrayList<Float>();
	private ArrayList<String> itemName = new ArrayList<String>();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public MyPie(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reset() {
		itemColor.clear();
		itemValue.clear();
		itemName.clear();
	}

	public void add_pie_item(int color, float value, String name) {
		itemColor.add(color);
		itemValue.add(value);
		itemName.add(name);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float vTotal = 0;
		for (int i = 0; i < itemValue.size(); i++) {
			if (itemValue.get(i) > 0) {
				vTotal += itemValue.get(i);
			}
		}
		// An empty list, or values that are all 0 or less, draws nothing; this also keeps the
		// division below from dividing by zero.
		if (vTotal <= 0) {
			return;
		}

		// The circle fits the smaller side and sits at the top left: a 400x300 view gives a 300 px
		// circle of radius 150 in the box from 0,0 to 300,300.
		float vSize = Math.min(getWidth(), getHeight());
		float vRadius = vSize / 2;
		mOval.set(0, 0, vSize, vSize);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(vSize / 14);

		// Slices run clockwise from twelve o'clock, in the order they were added.
		float vStart = -90;
		for (int i = 0; i < itemValue.size(); i++) {
			if (itemValue.get(i) <= 0) {
				continue;
			}
			// Values 1 and 3 give sweeps of 90 and 270 degrees.
			float vSweep = itemValue.get(i) / vTotal * 360;
			mPaint.setColor(itemColor.get(i));
			canvas.drawArc(mOval, vStart, vSweep, true, mPaint);

			// The name sits halfway out along the middle of its slice.
			double vMiddle = Math.toRadians(vStart + vSweep / 2);
			mPaint.setColor(Color.BLACK);
			// With radius 150 and a middle angle of -45 degrees, the text is centred near x 203 on
			// a baseline at y 97.
			canvas.drawText(itemName.get(i), vRadius + (float) (Math.cos(vMiddle) * vRadius / 2),
					vRadius + (float) (Math.sin(vMiddle) * vRadius / 2), mPaint);
			vStart += vSweep;
		}
	}
}
