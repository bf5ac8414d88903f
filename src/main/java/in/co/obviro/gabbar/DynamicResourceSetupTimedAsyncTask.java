package in.co.obviro.gabbar;

/**
 * Background task that asks the resource reference to update the dynamic audio-animation resources
 * for one trigger id. On success it reports the fixed result code 9999; any exception is passed to
 * handleException instead.
 */
public class DynamicResourceSetupTimedAsyncTask extends TimedAsyncTask {

    private ResourceReference resourceReference;
    private int dynamicResponseTriggerId;

    public DynamicResourceSetupTimedAsyncTask(ResourceReference resourceReference, DelayedExecutor delayedExecutor, int dynamicResponseTriggerId) {
        this.resourceReference = resourceReference;
        this.delayedExecutor = delayedExecutor;
        this.dynamicResponseTriggerId = dynamicResponseTriggerId;
    }

    @Override
    public void run() {
        try {
            resourceReference.updateDynamicAudioAnimationResourcesForTriggerId(
                    dynamicResponseTriggerId);
            handleSuccessfulCompletion(9999);
        }catch (Exception ex){
            handleException(ex);
        }
    }
}
