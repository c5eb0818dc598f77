/*
 * Receives completion callbacks for three separate kinds of work, one method each.
 */
package bramevia.fishes_live_wallpaper.listener;

public interface ThreadCompleteListener 
{

    public void notifyOfMainThreadComplete();
    public void notifyOfExitThreadComplete();
    public void notifyOfShareThreadComplete();
}
