package app.camera.path.buffer;

import java.util.ArrayList;

public class PathBuffers {

    /**
     * Each list is created and dropped at once, so an instance holds no state.
     */
    public PathBuffers() {
        // the lists are created but not kept
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

}
