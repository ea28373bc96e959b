package wksc.com.digitalcampus.teachers.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.flowlayout.FlowLayout;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagAdapter;

/**
 * Renders each type name as a TextView inflated from resource_type_tag.
 */
class ResourceAllTypeFragment$2$1 extends TagAdapter<String> {
    final ResourceAllTypeFragment fragment;

    ResourceAllTypeFragment$2$1(ResourceAllTypeFragment fragment, List datas) {
        super(datas);
        this.fragment = fragment;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The TagFlowLayout is passed as parent but with attach false. The layout params come from
        // the flow layout, which adds the view itself.
        TextView tv = (TextView) LayoutInflater.from(this.fragment.context).inflate(R.layout.resource_type_tag, this.fragment.tagFlow, false);
        tv.setText(s);
        return tv;
    }
}
