/*
 * Gives the count of static audio resources and the TriggerResponse for a trigger index, and
 * refreshes dynamic resources for one trigger id.
 */
package in.co.obviro.gabbar;

public interface ResourceReference {
    public int staticAudioResourcesCount();

    TriggerResponse triggerResponseByTriggerId(int triggerIndex);

    public void updateDynamicAudioAnimationResourcesForTriggerId(int dynamicTriggerId);
}
