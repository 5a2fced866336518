/*
 * Maps two template layouts to their binding classes for androidx data binding. The static
 * layoutIds table turns an R.layout id into a local code, 1 or 2. getDataBinder switches on that
 * code, checks the root view's tag string and builds the matching binding. getLayoutId goes the
 * other way, from tag to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString names
 * binding ids through InnerBrLookup.
 */
package com.galberio.adslib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galberio.adslib.databinding.GntMediumTemplateViewBindingImpl;
import com.galberio.adslib.databinding.GntSmallTemplateViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_GNTMEDIUMTEMPLATEVIEW = 1;

    private static final int LAYOUT_GNTSMALLTEMPLATEVIEW = 2;

    /**
     * SparseIntArray.get returns 0 for a missing key, and the local codes are 1 and 2, so a result
     * of 0 marks a layout id that does not belong to this mapper.
     */
    public static final android.util.SparseIntArray layoutIds;

    static {
        layoutIds = new android.util.SparseIntArray(2);
        layoutIds.put(R.layout.gnt_medium_template_view,LAYOUT_GNTMEDIUMTEMPLATEVIEW);
        layoutIds.put(R.layout.gnt_small_template_view,LAYOUT_GNTSMALLTEMPLATEVIEW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A layout id from elsewhere maps to 0 and falls through to return null without looking at
        // the tag.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_GNTMEDIUMTEMPLATEVIEW: {
                    // The tag must match exactly: a medium layout whose root carries
                    // "layout/gnt_small_template_view_0" throws rather than being bound as the
                    // small template.
                    if("layout/gnt_medium_template_view_0".equals(tag)) {
                        return new GntMediumTemplateViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gnt_medium_template_view is invalid. Received: " + tag);
                }
                case  LAYOUT_GNTSMALLTEMPLATEVIEW: {
                    if("layout/gnt_small_template_view_0".equals(tag)) {
                        return new GntSmallTemplateViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gnt_small_template_view is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The switch below has no cases, so for a known layout id this overload checks the first
        // view's tag and then returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same value layoutIds uses for "not one of these
        // layouts".
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Only id 0 has a name, matching BR._all; SparseArray.get returns null for any other id.
     */
    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/gnt_medium_template_view_0", R.layout.gnt_medium_template_view);
            sKeys.put("layout/gnt_small_template_view_0", R.layout.gnt_small_template_view);
        }
    }
}
