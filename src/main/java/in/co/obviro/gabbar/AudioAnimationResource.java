/*
 * Holds one trigger response's animation frames and audio settings, set once in the constructor.
 * The pooled audio id is the one value filled in later: AudioPreparerTimedAsyncTask writes it
 * after loading the raw audio into the pool, and it reads 0 until then. The getters return the
 * stored arrays themselves, so callers see and share any change to them.
 */
package in.co.obviro.gabbar;

public class AudioAnimationResource {

    private int[] animationFrameResourceIds;
    private String[] animationFrames;
    private int animationLoopCount;
    private int audioResourceId;
    private String audioResourceName;
    private String audioFilePath;
    private boolean audioResourceIsMediaFile;
    private int audioLoopCount;
    private int pooledAudioResourceId;
    private int maxPlayCountBeforeIntensityTrigger;
    private int intensityTriggerId;
    private int linkedTriggerIdForMaxPlayCountForIntensity;
    private boolean isBlocking;
    private boolean audioLoopingFlag;

    public AudioAnimationResource(
            int[] animationFrameResourceIds,
            String[] animationFrames,
            int animationLoopCount,
                                  int audioResourceId,
                                  String audioResourceName,
            String audioFilePath,
            boolean audioResourceIsMediaFile,
            int audioLoopCount) {
        this.animationFrameResourceIds = animationFrameResourceIds;
        this.animationFrames = animationFrames;
        this.animationLoopCount = animationLoopCount;
        this.audioResourceId = audioResourceId;
        this.audioResourceName = audioResourceName;
        this.audioFilePath = audioFilePath;
        this.audioResourceIsMediaFile = audioResourceIsMediaFile;
        this.audioLoopCount = audioLoopCount;
        // The loop count alone sets the flag: 0 gives false, and any other value, such as 3 or -1,
        // gives true.
        audioLoopingFlag = audioLoopCount != 0;
    }

    public int[] animationFrameResourceIds() {
        return animationFrameResourceIds;
    }

    public String[] animationFrames() {
        return animationFrames;
    }

    public int animationLoopCount() {
        return animationLoopCount;
    }

    public int maxPlayCountBeforeIntensityTrigger() {
        return maxPlayCountBeforeIntensityTrigger;
    }

    public int intensityTriggerId() {
        return intensityTriggerId;
    }

    public int linkedTriggerIdForMaxPlayCountForIntensity() {
        return linkedTriggerIdForMaxPlayCountForIntensity;
    }

    public int audioResourceId() {
        return audioResourceId;
    }

    public String audioResourceName() {
        return audioResourceName;
    }

    public String audioFilePath() {
        return audioFilePath;
    }

    public boolean audioResourceIsMediaFile() {
        return audioResourceIsMediaFile;
    }

    public boolean isBlocking() {
        return isBlocking;
    }

    public int audioLoopCount() {
        return audioLoopCount;
    }

    public boolean audioLoopingFlag() {
        return audioLoopingFlag;
    }

    /**
     * AudioPreparerTimedAsyncTask calls this once the raw audio id has been loaded into the audio
     * pool, or found already loaded.
     */
    public void pooledAudioResourceId(int id) {
        pooledAudioResourceId = id;
    }

    public int pooledAudioResourceId() {
        return pooledAudioResourceId;
    }
}
