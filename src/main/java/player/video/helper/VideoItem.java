/*
 * Mutable descriptor of a video item that supports a shallow clone. Both constructors set the two
 * field-of-view values to 36 and 80 and leave the item unselected.
 */
package player.video.helper;

import com.melsatra.graphicpath.render.engine.Transform;

public class VideoItem implements Cloneable {
	public String name;

	public String label;

	public int kind;
	public int level;

	public boolean selected;

	public Transform transform;

	public float horizontalFov;

	public float verticalFov;

	public Integer orderIndex;
	public Integer id;

	// Instances created once at class load and not kept.
	static {
		new VideoItem(2, "unknown", 2);
		new VideoItem(2, "unknown", 1);
	}

	@Override
	public Object clone() {
		VideoItem item = null;
		try {
			// Object.clone copies fields shallowly, so the clone shares the same Transform,
			// strings and Integer objects.
			item = (VideoItem) super.clone();
		}
		catch (CloneNotSupportedException e) {
			// Since the class implements Cloneable this is not expected; if it did happen, null
			// would be returned.
			e.printStackTrace();
		}

		return item;
	}

	public VideoItem(){
		this.horizontalFov = 36;
		this.verticalFov = 80;
		this.selected = false;
	}

	public VideoItem(int kind, String name, int level) {
		this.horizontalFov = 36;
		this.verticalFov = 80;
		this.selected = false;
		this.kind = kind;
		this.name = name;
		this.level = level;
	}
}
