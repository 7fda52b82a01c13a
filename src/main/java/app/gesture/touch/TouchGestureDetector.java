/*
 * Turns raw Android MotionEvents into down, drag, pinch, scale, tap and gesture-end callbacks on a
 * TouchGestureListener. onTouchEvent keeps the active pointer ids in arrival order, and
 * updatePointers re-baselines the stored down point or pinch distance whenever that set changes,
 * so later moves are measured from the new reference. Drag is handled only while exactly one
 * pointer is tracked, and pinch only while exactly two are tracked and pinchEnabled is set; each
 * begins only after a 10-unit movement threshold. A tap is reported on ACTION_UP only if no drag
 * or pinch began and less than 300 ms passed since ACTION_DOWN.
 */
package app.gesture.touch;

import android.view.MotionEvent;

import java.util.ArrayList;

public class TouchGestureDetector {

	//*************************************************************************
	//  CONSTANTS
	//*************************************************************************

	private static final long 	TAP_TIME = 300;
	private static final float 	MOVE_EPSILON = 10.0f;


	//*************************************************************************
	//  MEMBERS
	//*************************************************************************

	public ArrayList<Integer> 			pointerIds = new ArrayList<>();
	/**
	 * Reference position for drag deltas, moved to the current point after each drag callback.
	 */
	public float[] 						downPoint = new float[2];
	public boolean 						isDragging = false;
	/**
	 * Absolute x and y separation of the pointer pair, set only in updatePointers, so it stays
	 * fixed for the whole pinch.
	 */
	public float[] 						pinchDistance = new float[2];
	public boolean 						isPinching = false;
	public long 						downTime = -1;
	public boolean 						tapPossible = false;
	public boolean 						pinchEnabled = false;
	public TouchGestureListener			listener;


	//*************************************************************************
	//  CONSTRUCTORS
	//*************************************************************************

	/**
	 * Constructor
	 */
	public TouchGestureDetector(TouchGestureListener listener) {
		this.listener = listener;
	}


	//*************************************************************************
	//  TOUCH HANDLER
	//*************************************************************************

	/**
	 * On touch event
	 */
	public void onTouchEvent(MotionEvent motionEvent) {

		// Masking strips the pointer index bits so the pointer down and up actions match their
		// cases.
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				// Add pointer ID
				this.pointerIds.add(motionEvent.getPointerId(motionEvent.getActionIndex()));
				this.updatePointers(motionEvent);
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// Remove pointer ID
				this.pointerIds.remove(Integer.valueOf(motionEvent.getPointerId(motionEvent.getActionIndex())));
				this.updatePointers(motionEvent);
				break;

			case MotionEvent.ACTION_DOWN:
				this.tapPossible = true;
				this.downTime = System.currentTimeMillis();

				// Add Pointer ID
				this.pointerIds.add(motionEvent.getPointerId(motionEvent.getActionIndex()));
				this.updatePointers(motionEvent);
				this.listener.onDown(motionEvent);
				break;

			case MotionEvent.ACTION_MOVE:
				// Single touch move action
				if (this.pointerIds.size() == 1) {
					// Get pointer index and check if pointer index is valid
					int pointerIndex = motionEvent.findPointerIndex(this.pointerIds.get(0));

					// findPointerIndex gives -1 when the tracked pointer is not in this event, so
					// the move is dropped.
					if (pointerIndex < 0) {
						return;
					}

					float deltaX = motionEvent.getX(pointerIndex) - downPoint[0];
					float deltaY = motionEvent.getY(pointerIndex) - downPoint[1];

					// Add epsilon jump to get into drag mode
					if (this.isDragging || Math.abs(deltaX) >= TouchGestureDetector.MOVE_EPSILON || Math.abs(deltaY) >= TouchGestureDetector.MOVE_EPSILON) {
						this.isDragging = true;
						this.tapPossible = false;

						// Update coordinates
						this.downPoint[0] = motionEvent.getX(pointerIndex);
						this.downPoint[1] = motionEvent.getY(pointerIndex);

						this.listener.onDrag(motionEvent, deltaX, deltaY);
					}
				}

				// Two touches move action
				else if (this.pointerIds.size() == 2) {
					if (!this.pinchEnabled) {
						return;
					}

					// Get ponter indizes and check if pointer indizes are valid
					int pointerIndex0 = motionEvent.findPointerIndex(this.pointerIds.get(0));
					int pointerIndex1 = motionEvent.findPointerIndex(this.pointerIds.get(1));

					if (pointerIndex0 < 0 || pointerIndex1 < 0) {
						return;
					}

					float pinchDistanceX = Math.abs(motionEvent.getX(pointerIndex0) - motionEvent.getX(pointerIndex1));
					float pinchDistanceY = Math.abs(motionEvent.getY(pointerIndex0) - motionEvent.getY(pointerIndex1));

					// Add epsilon jump to get into pinch mode
					if (this.isPinching || Math.abs(pinchDistanceX - this.pinchDistance[0]) >= TouchGestureDetector.MOVE_EPSILON || Math.abs(pinchDistanceY - this.pinchDistance[1]) >= TouchGestureDetector.MOVE_EPSILON) {
						if (!this.isPinching) {
							this.isPinching = true;
							this.tapPossible = false;
							this.listener.onPinchStart(new float[] {motionEvent.getX(pointerIndex0), motionEvent.getY(pointerIndex0)}, new float[] {motionEvent.getX(pointerIndex1), motionEvent.getY(pointerIndex1)});
						}

						// The first two arguments are the baseline from when the pair formed, so
						// the scale is cumulative over the pinch.
						this.listener.onScale(this.pinchDistance[0], this.pinchDistance[1], pinchDistanceX, pinchDistanceY);
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// All ids are dropped here; isPinching is reset only when updatePointers next sees
				// two pointers.
				this.pointerIds.clear();
				this.isDragging = false;

				// Check tap gesture event
				if (this.tapPossible && (System.currentTimeMillis() - this.downTime) < TouchGestureDetector.TAP_TIME) {
					this.listener.onTap(motionEvent);
				}

				this.listener.onGestureEnd();
				break;
		}
	}


	//*************************************************************************
	//  HELPERS
	//*************************************************************************

	/**
	 * Update pointers data
	 */
	public final void updatePointers(MotionEvent motionEvent) {
		if (this.pointerIds.size() == 1) {
			int pointerIndex = motionEvent.findPointerIndex(this.pointerIds.get(0));

			if (pointerIndex > -1) {
				this.downPoint[0] = motionEvent.getX(pointerIndex);
				this.downPoint[1] = motionEvent.getY(pointerIndex);
			}

			// Returning to one pointer requires the threshold again, measured from its current
			// position.
			this.isDragging = false;
		}

		else if (this.pointerIds.size() == 2) {
			int pointerIndex0 = motionEvent.findPointerIndex(this.pointerIds.get(0));
			int pointerIndex1 = motionEvent.findPointerIndex(this.pointerIds.get(1));

			if (pointerIndex0 > -1 && pointerIndex1 > -1) {
				this.pinchDistance[0] = Math.abs(motionEvent.getX(pointerIndex0) - motionEvent.getX(pointerIndex1));
				this.pinchDistance[1] = Math.abs(motionEvent.getY(pointerIndex0) - motionEvent.getY(pointerIndex1));
			}

			// A new pair must pass the threshold again before onPinchStart fires.
			this.isPinching = false;
		}
	}


	//*************************************************************************
	//  LISTENER STUFF
	//*************************************************************************

	public interface TouchGestureListener {
		public void onDown(MotionEvent motionEvent);
		public void onPinchStart(float[] downPoint0, float[] downPoint1);
		public void onDrag(MotionEvent motionEvent, float deltaX, float deltaY);
		public void onScale(float lastDistanceX, float lastDistanceY, float currentDistanceX, float currentDistanceY);
		public void onTap(MotionEvent motionEvent);
		public void onGestureEnd();
	}

}
