/*
 * Shows one chat message as a left- or right-side bubble and lets the user change it by touch.
 * set() stores the item and profile and calls build(), which picks the left or right part style,
 * places avatar, time and tick, then shows either the text on a rounded GradientDrawable or, when
 * the item holds a bitmap, the picture masked into that same shape by prepareBitmap(). A tap opens
 * BubbleDialog, a sideways drag flips the side and a vertical drag moves the item in the parent
 * wMessage; dialog and image callbacks change the shared bubbleItem and rebuild. set() must run
 * before touches or callbacks, which all read bubbleItem and profile.
 */
package net.lanvenor.soft.smscaps.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.PartProp;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dialogs.BubbleDialog;
import net.lanvenor.soft.smscaps.dialogs.pages.BubblePartPage;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.utils.ImageGetter;
import net.lanvenor.soft.smscaps.utils.Toolz;

@SuppressLint("ViewConstructor")
public class wBubble extends LinearLayout implements View.OnTouchListener, BubbleDialog.IBubbleDialogCallback, ImageGetter.IImageGetter
{

	public wBubble(Context context, wMessage parent)
	{
		super(context);
		this.parent = parent;
		initialize();
	}

	ImageView avatarImage;
	TextView timeText;
	TextView messageText;
	ImageView image;
	LinearLayout panelLayout;
	LinearLayout bubblePanel;

	Drawable tick1;
	Drawable tick2;

	GradientDrawable gd;
	Paint paint;

	Bitmap result;

	int maxRadius;
	int minRadius;
	int borderWidth;

	float[] radius;

	/**
	 * Gesture state: down marks a press in progress, downX/downY hold its start point (downY moves
	 * on after each vertical step), and direction is fixed by the first move past 12 px.
	 */
	boolean down = false;
	float downX;
	float downY;
	float moveX;
	float moveY;
	wMessage parent;

	enum Direction
	{
		HORIZONTAL,
		VERTICAL,
		NONE
	}

	Direction direction = Direction.NONE;

	Profile.BubbleItem bubbleItem;

	Profile profile;

	@SuppressLint("ClickableViewAccessibility")
	void initialize()
	{
		final View v = LayoutInflater.from(getContext()).inflate(R.layout.w_bubble, this);

		if (isInEditMode())
			return;

		avatarImage = (ImageView) v.findViewById(R.id.wb_avatar_icon);

		timeText = (TextView) v.findViewById(R.id.wb_bubbletime);
		messageText = (TextView) v.findViewById(R.id.wb_bubbletext);

		bubblePanel = (LinearLayout) v.findViewById(R.id.wb_bubble_panel);
		panelLayout = (LinearLayout) v.findViewById(R.id.wb_panel);
		image = (ImageView) v.findViewById(R.id.wb_bubbleimage);

		// mutate() gives these drawables their own state, so the colour filter applied in build()
		// does not tint other uses of the same resources.
		tick1 = getResources().getDrawable(R.drawable.tick_1).mutate();
		tick2 = getResources().getDrawable(R.drawable.tick_2).mutate();

		int size = getResources().getDimensionPixelSize(R.dimen.tick_size);
		tick1.setBounds(0, 0, size, size);
		tick2.setBounds(0, 0, size, size);

		setOnTouchListener(this);
	}

	public void set(Profile.BubbleItem item, Profile profile)
	{
		bubbleItem = item;
		this.profile = profile;

		build();
	}

	Drawable getBack()
	{
		// The drawable, its radius array and the three dimensions are created once and reused, so
		// text and picture bubbles share one GradientDrawable whose colours are reset on every
		// call.
		if (gd == null)
		{
			gd = new GradientDrawable();
			gd.setShape(GradientDrawable.RECTANGLE);
			radius = new float[8];

			maxRadius = getResources().getDimensionPixelSize(R.dimen.oval_default_radius);
			minRadius = getResources().getDimensionPixelSize(R.dimen.oval_radius);
			borderWidth = getResources().getDimensionPixelSize(R.dimen.oval_border);
		}

		PartProp prop = bubbleItem.left ? profile.leftPart : profile.rightPart;

		// All corners return to the large radius first because the array is reused and the
		// previous call may have shrunk the other side's corner.
		for (int i = 0; i < radius.length; i++)
			radius[i] = maxRadius;

		// the bottom corner on the speaker's side gets the small radius
		int corner = bubbleItem.left ? 6 : 4;

		// setCornerRadii reads x/y pairs for top-left, top-right, bottom-right, bottom-left, so
		// indices 6 and 7 are the bottom-left corner and 4 and 5 the bottom-right.
		for (int i = 0; i < 2; i++)
			radius[corner + i] = minRadius;

		gd.setColor(prop.backColor.getColor());
		gd.setStroke(borderWidth, prop.borderColor.getColor());
		gd.setCornerRadii(radius);

		return gd;
	}

	@SuppressLint("RtlHardcoded")
	void build()
	{
		PartProp prop = bubbleItem.left ? profile.leftPart : profile.rightPart;

		if (!profile.generalProp.showAvatar)
			avatarImage.setVisibility(View.GONE);
		else
		{
			avatarImage.setVisibility(View.VISIBLE);
			// Removing and re-adding moves the avatar: index 0 puts it before the other children
			// for a left bubble, index 1 after the first remaining child for a right one.
			panelLayout.removeView(avatarImage);
			panelLayout.addView(avatarImage, bubbleItem.left ? 0 : 1);
			avatarImage.setImageResource(prop.avatar.getResourceID());
		}

		int gravity = bubbleItem.left ? Gravity.LEFT : Gravity.RIGHT;
		int timeGravity = bubbleItem.left ? Gravity.RIGHT : Gravity.LEFT;

		panelLayout.setGravity(gravity);
		messageText.setGravity(gravity);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeText.getLayoutParams();
		layoutParams.gravity = timeGravity;
		timeText.setLayoutParams(layoutParams);

		boolean visibletimetext = profile.generalProp.showTick || profile.generalProp.showTime;

		if (visibletimetext)
		{
			timeText.setVisibility(View.VISIBLE);
			timeText.setText(profile.generalProp.showTime ? Toolz.getClockText(bubbleItem.time) : "");
			timeText.setTextColor(prop.timeColor.getColor());

			if (!profile.generalProp.showTick)
				timeText.setCompoundDrawables(null, null, null, null);
			else
			{
				Drawable tick = bubbleItem.doubleTick ? tick2 : tick1;

				tick.setColorFilter(prop.timeColor.getColor(), PorterDuff.Mode.MULTIPLY);

				// Compound drawables go left, top, right, bottom, so a left bubble shows its tick
				// after the time and a right bubble before it.
				timeText.setCompoundDrawables(bubbleItem.left ? null : tick, null, bubbleItem.left ? tick : null, null);
			}
		}
		else
			timeText.setVisibility(View.GONE);

		if (bubbleItem.bm != null)
			prepareBitmap(prop);
		else
		{
			messageText.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);

			messageText.setText(bubbleItem.text);
			messageText.setTextColor(prop.textColor.getColor());
			setBG(messageText, getBack());
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void setBG(View v, Drawable d)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			v.setBackgroundDrawable(d);
		else
			v.setBackground(d);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void prepareBitmap(PartProp prop)
	{
		Bitmap bm = bubbleItem.bm;

		float width = bm.getWidth();
		float height = bm.getHeight();

		float ratio = height / width;

		boolean wider = width > height;

		// Width is the min or max bubble width plus two default corner radii, and height follows
		// the picture's aspect ratio; a square picture counts as not wider. If that sum were 300
		// px, a 400×200 picture would give 300 by 300×0.5 = 150 px.
		float newWidth = getResources().getDimensionPixelSize(wider?R.dimen.oval_max_width:R.dimen.oval_min_width) + getResources().getDimensionPixelSize(R.dimen.oval_default_radius)*2;
		float newHeight = newWidth * ratio;

		if (result != null && !result.isRecycled())
			result.recycle();

		result = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
		result.setHasAlpha(true);

		Canvas canvas = new Canvas(result);

		if (paint == null)
		{
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// SRC_IN keeps the picture only where the canvas already has alpha, so the picture
			// takes the bubble's outline and replaces its fill.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}

		// draw the bubble shape first, then the picture masked into it
		Drawable d = getBack();
		d.setBounds(0, 0, (int)newWidth, (int)newHeight);
		d.draw(canvas);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(borderWidth);

		Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());
		canvas.drawBitmap(bm, null, rect, paint);

		Drawable drawable = new BitmapDrawable(getResources(), result);

		image.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.GONE);
		image.setImageDrawable(drawable);
	}

	void moveHorizontal(float diffX)
	{
		// A flip needs at least 45 px of drag toward the other side: rightward for a left bubble,
		// leftward for a right one. As downX is not reset, later moves in the same gesture keep
		// the same sign and cannot flip the bubble back.
		if (Math.abs(diffX) < 45)
			return;
		if (bubbleItem.left && diffX < 45)
			return;
		if (!bubbleItem.left && diffX > -45)
			return;

		bubbleItem.left = !bubbleItem.left;

		// The rebuild is posted so the relayout runs after the current touch event has been
		// handled.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				build();
			}
		});
	}

	boolean moveVertical(float diffY)
	{
		// Each vertical step of over 20 px moves the item one place, downward for a positive
		// diffY; the caller then resets downY, so a steady 50 px drag gives about two moves.
		if (Math.abs(diffY) < 20)
			return false;
		else if (diffY > 20)
		{
			parent.moveDown(bubbleItem);
			return true;
		}
		else if (diffY < -20)
		{
			parent.moveUp(bubbleItem);
			return true;
		}

		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (bubbleItem == null)
			return false;

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Keeps the list from taking a vertical drag as its own scroll.
				getParent().requestDisallowInterceptTouchEvent(true);
				downX = event.getX();
				downY = event.getY();
				down = true;
				direction = Direction.NONE;
				// Returning true on down is what makes this view receive the following move and up
				// events.
				return true;

			case MotionEvent.ACTION_UP:
				down = false;
				// A release with no direction chosen counts as a tap only within 4 px of the start
				// (16 is 4 squared); otherwise the touch is consumed with no action.
				if (direction == Direction.NONE)
				{
					moveX = event.getX();
					moveY = event.getY();

					float diffX = moveX - downX;
					float diffY = moveY - downY;

					if (diffX * diffX + diffY * diffY < 16)
					{
						performClick();
						BubbleDialog.Show(bubbleItem, this);
					}

					return true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (!down)
					return false;

				moveX = event.getX();
				moveY = event.getY();


				float diffX = moveX - downX;
				float diffY = moveY - downY;

				// Nothing happens until the finger is 12 px from the start (144 is 12 squared).
				if (diffX * diffX + diffY * diffY < 144)
					return false;

				switch (direction)
				{
					case HORIZONTAL:
						moveHorizontal(diffX);
						break;
					case VERTICAL:
						if (moveVertical(diffY))
							downY = moveY;
						break;
					case NONE:
						// The first move past that distance only fixes the direction by the larger
						// axis; it stays fixed until the next down, and acting starts on the
						// following events.
						if (Math.abs(diffX) > Math.abs(diffY))
							direction = Direction.HORIZONTAL;
						else
							direction = Direction.VERTICAL;
						break;
				}

				break;
		}

		return false;
	}

	@Override
	public void onDialogAction(BubbleDialog.EBubbleDialog option, int number, boolean value)
	{
		switch (option)
		{
			case DOUBLETICK:
				// A tick change is rebuilt only when ticks are shown, since otherwise nothing
				// visible changes.
				if (bubbleItem.doubleTick != value)
				{
					bubbleItem.doubleTick = value;

					if (profile.generalProp.showTick)
						build();
				}
				break;
			case LEFTBUBBLE:
				if (bubbleItem.left != value)
				{
					bubbleItem.left = value;
					build();
				}
				break;
			case TIMEDELAY:
				if (bubbleItem.timespan != number)
				{
					bubbleItem.timespan = number;
					// A delay change is refreshed through the parent's list adapter rather than by
					// rebuilding this bubble alone.
					parent.bubbleAdapter.notifyDataSetChanged();
				}
				break;
			case EDIT:
				parent.setEditItem(bubbleItem);
				break;
			case OPENPREFERANCE:
				dtCom.mainActivity.showPreferences(BubblePartPage.class);
				break;
			case IMAGE:
				dtCom.mainActivity.imageGetter.getAnyImage(this);
				break;
			case DELETE:
				parent.deleteItem(bubbleItem);
				break;
			case MOVEUP:
				parent.moveUp(bubbleItem);
				break;
			case MOVEDOWN:
				parent.moveDown(bubbleItem);
				break;
		}
	}

	@Override
	public void onImageGet(Bitmap bm)
	{
		bubbleItem.bm = bm;
		System.gc();

		// Posting runs build() on the UI thread, whichever thread delivered the picture.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				build();
			}
		});
	}
}
