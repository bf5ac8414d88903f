/*
 * Screen-side contract the presenter drives: it reveals and enables the static play buttons and
 * takes start and complete hooks for each of four static plays.
 */
package in.co.obviro.gabbar;

public interface ApplicationView {
    void showStaticButtons();
    void showAllStaticPlayButtons();
    void enableAllStaticButtons();
    void handleStaticPlay1Start();
    void handleStaticPlay1Complete();
    void handleStaticPlay2Start();
    void handleStaticPlay2Complete();
    void handleStaticPlay3Start();
    void handleStaticPlay3Complete();
    void handleStaticPlay4Start();
    void handleStaticPlay4Complete();
}
