/*
 * Searches Android view hierarchies for views of a given class and collects matches into a list
 * the caller supplies. The Activity-level entry points can start from a parent view ID, and
 * otherwise climb from the content frame to the topmost ViewGroup. Both paths hand off to a
 * recursive depth-first walk that tests each child with matchesView. One flag stops the walk at
 * the first match, and another decides whether matched views are searched inside. getActivity goes
 * the other way, from a view back to the Activity that hosts it.
 */
package com.dralatec.traceback.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewFinder {
    
    public static <E extends View> void findInActivity(Activity activity,
            final Class<E> viewClass, boolean scanInsideMatches, 
            List<Integer> excludedIDs, List<E> result ) {
        // Passing -1 as the parent ID skips the parent lookup and searches from the content
        // frame's root.
        findInActivityById(activity, viewClass, -1, null, false, scanInsideMatches, 
                excludedIDs, result );
    }
    
    public static <E extends View> void findInActivityById(Activity activity,
            final Class<E> viewClass, int parentId, String acceptedClassName, 
            boolean firstInEachRootView, boolean scanInsideMatches, 
            List<Integer> excludedIDs, List<E> result ) {
        if ( parentId != -1 ) {
            // findViewById may return null; the subtree walk below then does nothing, since null
            // is not a ViewGroup.
            View view = activity.findViewById(parentId);
            // The parent itself is checked by type only, not against excludedIDs or
            // acceptedClassName as its descendants are.
            if ( viewClass.isInstance(view) ) {
                result.add(viewClass.cast(view));
                
                if ( firstInEachRootView ) {
                    return;
                }
            }
            
            findInViewTree(view, viewClass, acceptedClassName, firstInEachRootView, 
                    scanInsideMatches, excludedIDs, result);
            // The content-frame fallback runs only when result is still empty; entries the caller
            // put in beforehand also suppress it.
            if ( result.size() > 0 ) {
                return;
            }
        }
        
        View contentView = activity.findViewById(android.R.id.content);
        if ( contentView != null ) {
            findInRootView(contentView, viewClass, acceptedClassName, 
                    firstInEachRootView, scanInsideMatches, excludedIDs, result);
        }
    }
    
    private static <E extends View> void findInRootView(View view,
            final Class<E> viewClass, String acceptedClassName, 
            boolean firstInEachRootView, boolean scanInsideMatches, 
            List<Integer> excludedIDs, List<E> result ) {
        View rootView = view;
        // Climbs while the parent is a ViewGroup, so the walk starts at the topmost view and also
        // covers views outside the content frame.
        while ( rootView.getParent() != null 
                && rootView.getParent() instanceof ViewGroup ) {
            rootView = (View) rootView.getParent();
        }
        findInViewTree(rootView, viewClass, acceptedClassName, 
                firstInEachRootView, scanInsideMatches, excludedIDs, result );
    }
    
    public static <E extends View> void findInView(View parent,
            final Class<E> viewClass, boolean firstInEachRootView,
            boolean scanInsideMatches, List<Integer> excludedIDs, List<E> result ) {
        findInViewTree(parent, viewClass, null, firstInEachRootView, 
                scanInsideMatches, excludedIDs, result );
    }
    
    public static <E extends View> void findInViewTree(View view,
            final Class<E> viewClass, String acceptedClassName, 
            boolean firstInEachRootView, boolean scanInsideMatches, 
            List<Integer> excludedIDs, List<E> result ) {
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, and each child's subtree is walked before its
            // next sibling. For children [A, C], where A does not match but contains match B and C
            // matches, the result is [B, C]; with firstInEachRootView set it is [B].
            for ( int i=0; i<group.getChildCount(); i++ ) {
                View child = group.getChildAt(i);
                if ( ViewFinder.matchesView(child, viewClass, acceptedClassName, excludedIDs) ) {
                    result.add(viewClass.cast(child));
                    
                    if ( firstInEachRootView ) {
                        return;
                    }
                    
                    // Without scanInsideMatches, a matched view's descendants are never examined,
                    // so nested matches are missed.
                    if ( scanInsideMatches ) {
                        findInViewTree(child, viewClass, acceptedClassName,
                                firstInEachRootView, scanInsideMatches, excludedIDs, result);
                    }
                } else {
                    findInViewTree(child, viewClass, acceptedClassName,
                            firstInEachRootView, scanInsideMatches, excludedIDs, result);
                    // Stops at any non-empty result, including entries the caller put in before
                    // the walk began.
                    if ( result != null && result.size() > 0 
                            && firstInEachRootView ) {
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Views without an ID report View.NO_ID, so listing that value in excludedIDs excludes every
     * such view.
     */
    public static <E extends View> boolean matchesView(View child,
            final Class<E> viewClass, String acceptedClassName, 
            List<Integer> excludedIDs ) {
        // A null or empty ID list accepts any view ID.
        boolean match = viewClass.isInstance(child) &&
                (excludedIDs == null || excludedIDs.isEmpty() 
                || !excludedIDs.contains(child.getId()) );
        
        // The prefix test applies to the runtime class name, so with prefix "a.b." a view of class
        // a.b.C matches even when viewClass is a supertype.
        if ( match && acceptedClassName != null ) {
            match = child.getClass().getName().startsWith(acceptedClassName);
        }
        
        return match;
    }
    
    public static Activity getActivity(View view) {
        Activity activity = null;
        if ( view != null ) {
            // Stops at the content frame, or at the top of the tree where the parent is no longer
            // a View, and reads the context from there.
            while (view.getId() != android.R.id.content 
                    && view.getParent() instanceof View ) {
                view = (View) view.getParent(); 
            }
            
            Context context = view.getContext();
            // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity is
            // reached; the result is null if the chain ends without one or the view is null.
            while ( context instanceof ContextWrapper ) {
                if ( context instanceof Activity ) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return activity;
    }
}
