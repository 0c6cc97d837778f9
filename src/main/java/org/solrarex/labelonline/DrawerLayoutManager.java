/*
 * Wraps one Activity's drawer layout and hamburger toggle button, so screens can open, close and
 * query the left-side drawer through one shared object. getInstance builds a new manager whenever
 * the cached one points at a different drawer view, so a recreated Activity gets its own views
 * bound. Open and close calls notify every registered listener after asking the drawer to move,
 * whether or not it was already in that state.
 */
package org.solrarex.labelonline;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.solrarex.labelonline.custom_views.FontText;

public class DrawerLayoutManager {

    public interface OnOpenListener{
        void Opened();
    }

    public interface OnCloseListener{
        void Closed();
    }

    /**
     * Process-wide singleton: it holds the views of the last Activity passed to getInstance.
     */
    private static DrawerLayoutManager instance;
    private DrawerLayout drawerLayoutContainer;
    private FontText drawerToggleButton;
    private final int HAMBURGER_MENU_GRAVITY = Gravity.LEFT;
    private final boolean ANIMATION = true;
    private List<OnOpenListener> onOpenListeners;
    private List<OnCloseListener> onCloseListeners;

    /**
     * Wires the toggle button to open the drawer; both views must already exist in the Activity's
     * layout, so this can only run after setContentView.
     */
    private DrawerLayoutManager(Activity activity){
        onOpenListeners = new ArrayList<>();
        onCloseListeners = new ArrayList<>();
        drawerLayoutContainer = activity.findViewById(R.id.drawer_layout_container);
        drawerToggleButton = activity.findViewById(R.id.btn_hamburger_menu_toggle);
        drawerToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHamburgerMenu();
            }
        });
    }

    public static DrawerLayoutManager getInstance(Activity activity){
        // Comparing drawer view identity rather than the Activity means a freshly inflated layout
        // gets a new instance, whose listener lists start empty.
        if(instance == null || instance.drawerLayoutContainer != activity.findViewById(R.id.drawer_layout_container)){
            instance = new DrawerLayoutManager(activity);
        }
        return instance;
    }

    protected void closeHamburgerMenu(){
        if(isHamburgerMenuOpen()){
            drawerLayoutContainer.closeDrawer(HAMBURGER_MENU_GRAVITY);
        }

        // Listeners fire even when the drawer was already closed and closeDrawer was skipped.
        for(OnCloseListener listener: onCloseListeners){
            listener.Closed();
        }
    }

    protected void openHamburgerMenu(){
        if (!isHamburgerMenuOpen()){
            drawerLayoutContainer.openDrawer(HAMBURGER_MENU_GRAVITY, ANIMATION);
        }

        for(OnOpenListener listener: onOpenListeners){
            listener.Opened();
        }
    }

    public boolean isHamburgerMenuOpen(){
        return drawerLayoutContainer.isDrawerOpen(HAMBURGER_MENU_GRAVITY);
    }

    public void addOnOpenListener(OnOpenListener onOpenListener){
        onOpenListeners.add(onOpenListener);
    }

    public void removeOnOpenListener(OnOpenListener onOpenListener){
        onOpenListeners.remove(onOpenListener);
    }

    public void addOnCloseListener(OnCloseListener onCloseListener){
        onCloseListeners.add(onCloseListener);
    }

    public void removeOnCloseListener(OnCloseListener onCloseListener){
        onCloseListeners.remove(onCloseListener);
    }
}
