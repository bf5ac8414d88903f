/*
 * Holds one trigger's configuration: its id, whether it blocks or is disabled, several arrays of
 * related trigger ids, its audio-animation resources and a folder path for dynamic resources.
 * Every value is set in the constructor and read through accessors named after the fields. Only
 * the resource array can be replaced later, through the one-argument audioAnimationResources
 * overload. Arrays are stored and returned by reference, so callers share them with this object.
 */
package in.co.obviro.gabbar;

public class TriggerResponse {
    private int triggerId;
    private boolean isBlocking;
    private boolean disabled;
    private int[] unblockingTriggerIds;
    private int[] intensityTriggerIds;
    private int[] randomizedTriggerIds;
    private int[] linkedTriggerIdsForMaxPlayCountForIntensity;
    private AudioAnimationResource[] audioAnimationResources;
    private String dynamicResourceFolderPath;

    /**
     * The parameter order differs from the field order:
     * linkedTriggerIdsForMaxPlayCountForIntensity comes before randomizedTriggerIds, so callers
     * must pass them in that sequence.
     */
    public TriggerResponse(int triggerId, boolean isBlocking, boolean disabled, int[] unblockingTriggerIds, int[] intensityTriggerIds, int[] linkedTriggerIdsForMaxPlayCountForIntensity, int[] randomizedTriggerIds, AudioAnimationResource[] audioAnimationResources, String dynamicResourceFolderPath) {
        this.triggerId = triggerId;
        this.isBlocking = isBlocking;
        this.disabled = disabled;
        this.unblockingTriggerIds = unblockingTriggerIds;
        this.intensityTriggerIds = intensityTriggerIds;
        this.randomizedTriggerIds = randomizedTriggerIds;
        this.linkedTriggerIdsForMaxPlayCountForIntensity = linkedTriggerIdsForMaxPlayCountForIntensity;
        this.audioAnimationResources = audioAnimationResources;
        this.dynamicResourceFolderPath = dynamicResourceFolderPath;
    }

    public int triggerId() {
        return triggerId;
    }

    public boolean isBlocking() {
        return isBlocking;
    }

    public boolean disabled() {
        return disabled;
    }

    public int[] unblockingTriggerIds() {
        return unblockingTriggerIds;
    }

    public int[] intensityTriggerIds() {
        return intensityTriggerIds;
    }

    public int[] randomizedTriggerIds() {
        return randomizedTriggerIds;
    }

    public int[] linkedTriggerIdsForMaxPlayCountForIntensity() {
        return linkedTriggerIdsForMaxPlayCountForIntensity;
    }

    public AudioAnimationResource[] audioAnimationResources() {
        return audioAnimationResources;
    }

    public String dynamicResourceFolderPath() {
        return dynamicResourceFolderPath;
    }

    /**
     * This overload shares the getter's name and replaces the stored array, the only field that
     * can change after construction.
     */
    public void audioAnimationResources(AudioAnimationResource[] audioAnimationResources) {
        this.audioAnimationResources = audioAnimationResources;
    }
}
