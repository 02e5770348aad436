/*
 * A fragment that builds the navigation drawer's menu list and wires a drawer toggle to the host's
 * toolbar. onCreateView fetches the Firebase token and fills the list. Notifications and Downloads
 * start member activities, and Logout calls ApiClient.checkDevice with logoutHandler. The logout
 * steps run only when that handler receives a message whose what is 104. The host must call setUp
 * with its DrawerLayout before any item is clicked, because the click handler closes drawerLayout.
 */
package com.mirilix.arabadvisorsgroup.ui.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.entities.DrawerMenuItem;
import com.mirilix.arabadvisorsgroup.ui.activities.LoginActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.DownloadsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberNotificationsActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.DrawerAdapter;
import com.google.firebase.iid.FirebaseInstanceId;

public class NavigationDrawerFragment extends Fragment {
    
    private int selectedPosition=0;
    
    private DrawerLayout drawerLayout;
    
    private RecyclerView drawerList;
    
    private LinearLayoutManager layoutManager;
    
    private DrawerAdapter drawerAdapter;
    
    private ActionBarDrawerToggle drawerToggle;
    
    private String firebaseToken = "";
    
    /**
     * Created without a Looper, so the Handler is bound to the thread that constructs the
     * fragment. Any message other than what 104 is ignored.
     */
    private Handler logoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            if (msg != null) {
                if (msg.what == 104) {
                    try {
                        
                        // Order matters: the login flag is cleared and stored reports are dropped
                        // before leaving for LoginActivity. A failure at any step is only logged,
                        // and the steps after it are skipped.
                        Preferences.putString(getActivity(), "isLoggedIn", "0");
                        ApiClient.getInstance().getReportRepository().clearAll();
                        
                        ActivityNavigator.navigate(getActivity(), LoginActivity.class, true);
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer,
                container, false);
        // getToken can return null when no token has been generated yet, so firebaseToken may be
        // null when it is passed to checkDevice.
        firebaseToken = FirebaseInstanceId.getInstance().getToken();
        setUpDrawerList(view);
        return view;
    }
    
    private void setUpDrawerList(View v) {
        
        drawerList = (RecyclerView)v.findViewById(R.id.rvDrawerListing);
        drawerList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        
        drawerList.setLayoutManager(layoutManager);
        
        drawerAdapter = new DrawerAdapter(getActivity(), DrawerMenuItem.createItems(), new DrawerAdapter.DrawerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                
                Intent i = null;
                
                // Positions follow the order of DrawerMenuItem.createItems().
                switch (position) {
                    
                    case 0:     // Notifications
                        i = new Intent(getActivity(), MemberNotificationsActivity.class);
                        break;
                    case 1:     // Downloads
                        i = new Intent(getActivity(), DownloadsActivity.class);
                        break;
                    // Logout falls through to default, which only breaks. i stays null, so the
                    // drawer closes and no activity starts here; navigation waits for the handler.
                    case 2:     // Logout
                        
                        ApiClient.checkDevice(getActivity(), firebaseToken, true, logoutHandler);
                    default:
                        break;
                }

                // If setUp was not called, drawerLayout is null and this throws.
                drawerLayout.closeDrawer(Gravity.START);

                if (i != null)
                    startActivity(i);
            }
        });

        drawerList.setAdapter(drawerAdapter);
    }
    
    public void setUp(int fragmentId, DrawerLayout drawerLayout,
            Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        
        // Both overrides only call super, so opening or closing the drawer adds no behaviour
        // beyond the toggle's own.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
            
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        this.drawerLayout.addDrawerListener(drawerToggle);
        
        // syncState is posted so it runs after the current layout pass, which lets the toolbar
        // indicator match the drawer's restored open or closed state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }
}
