/*
 * Callback that runs when a template blend finishes. It points the image currently on screen at
 * the blended file, turns off stabilisation and switches the render model type.
 */
package player.image.config;

import app.template.blend.TemplateBlendTask;

import com.melsatra.insta360.basemedia.ui.player.image.IPlayImageParams;
import com.melsatra.insta360.basemedia.ui.player.image.SimpleImageParams;
import com.melsatra.sdkmedia.player.image.InstaImagePlayerView;

/**
 * 模板融合完成后更新当前播放图片的参数
 */
public class ImagePlayConfigurer implements TemplateBlendTask.BlendCallback {
    public final InstaImagePlayerView playerView;
    public final SimpleImageParams imageParams;

    public ImagePlayConfigurer(InstaImagePlayerView playerView, SimpleImageParams imageParams) {
        this.playerView = playerView;
        this.imageParams = imageParams;
    }

    @Override
    public void onBlendFinished(String absoluteNewImagePath) {
        // 确保与模版融合结束的还是当前正在播放的图片
        if (imageParams != playerView.imagePlayerView.getImageParams()) {
            return;
        }

        // 更新原始文件为Blend文件
        imageParams.setUrlsForPlay(absoluteNewImagePath);

        // 禁用防抖
        imageParams.setStabType(-1);

        // 切换渲染模型类型
        IPlayImageParams playImageParams = playerView.imagePlayerView.getPlayImageParams();
        // Types 0 and 2 become 3, and types 10 and 11 become 20; any other type is left unchanged,
        // as is a null playImageParams.
        if (playImageParams != null) {
            switch (playImageParams.getRenderModelType()) {
                case 0:
                case 2:
                    playImageParams.setRenderModelType(3);
                    break;
                case 10:
                case 11:
                    playImageParams.setRenderModelType(20);
                    break;
            }
        }
    }
}
