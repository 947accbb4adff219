/*
 * Expandable list of local PDF files. Group titles and per-group file lists are held in two
 * parallel lists loaded from LocalPDFData when the adapter is built. Group i's children are
 * pdfChilds.get(i), so the two lists must stay the same length and order. Each file row shows its
 * name, modified date and size, and a tap opens it in the PDF viewer activity.
 */
package com.alterel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.R;
import com.alterel.app.LocalPDFData;
import com.alterel.item.PDFInfoItem;
import com.alterel.mupdf.MuPDFActivity;
import com.alterel.utils.CountUtils;
import com.alterel.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地PDF文件列表展示
 * 
 */
public class LocalPDFExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<String> pdfList = new ArrayList<String>();
	/**
	 * Indexed by group position, with one inner list per title in pdfList.
	 */
	private List<List<PDFInfoItem>> pdfChilds = new ArrayList<List<PDFInfoItem>>();

	public LocalPDFExpandableListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// 数据初始化
		this.pdfList = LocalPDFData.getPdfList(context);
		this.pdfChilds = LocalPDFData.getPdfChilds(context);
	}

	/**
	 * True when either list has entries, so a title with no child list still counts as data.
	 */
	public boolean isData() {
		return (pdfList.size()>0||pdfChilds.size()>0);
	}

	public List<String> getPdfList() {
		return pdfList;
	}

	public List<List<PDFInfoItem>> getPdfChilds() {
		return pdfChilds;
	}
	
	public void clear() {
		this.pdfList.clear();
		this.pdfChilds.clear();
		
		// Unlike the add methods below, clearing refreshes the list at once.
		this.notifyDataSetChanged();
	}

	/**
	 * Neither add method notifies the list, so a matching notifyDataSetChanged is needed after
	 * adding titles and their child lists in pairs.
	 */
	public void addPdfList(String list) {
		this.pdfList.add(list);
	}

	public void addPdfChilds(List<PDFInfoItem> item) {
		this.pdfChilds.add(item);
	}

	@Override
	public int getGroupCount() {
		return pdfList.size(); // 父节点数量
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Fails if pdfChilds has fewer entries than pdfList, which is why the two lists are kept
		// parallel.
		return pdfChilds.get(groupPosition).size(); // 子节点数量
	}

	@Override
	public Object getGroup(int groupPosition) {
		return pdfList.get(groupPosition); // 父节点标题名称
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return pdfChilds.get(groupPosition).get(childPosition); // 子节点数据
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and change when data changes, which agrees with hasStableIds
		// returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 父层视图设计
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new group row is inflated on every call and convertView is not reused. The arrow image
		// shows the open folder when expanded and the closed folder otherwise.
		View parentLayout = View.inflate(context,
				R.layout.adapter_pafinfo_parent_item_layout, null);
		TextView parentTextView = (TextView) parentLayout
				.findViewById(R.id.title);
		parentTextView.setText(pdfList.get(groupPosition));
		ImageView parentImageViw = (ImageView) parentLayout
				.findViewById(R.id.arrow);
		if (isExpanded) { // 伸缩时的背景图
			parentImageViw.setBackgroundResource(R.drawable.open_folder_a);
		} else {
			parentImageViw.setBackgroundResource(R.drawable.closed_folder_a);
		}
		return parentLayout;
	}

	/**
	 * 子层视图设计
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows reuse convertView. The view holder stored in the tag saves repeated
		// findViewById calls.
		InfoItem infoItem = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_pdfinfo_item_layout, parent, false);
			infoItem = new InfoItem();
			
			infoItem.iconView = (ImageView) convertView.findViewById(R.id.icon);
			infoItem.nameView = (TextView) convertView.findViewById(R.id.name);
			infoItem.lastmodifiedView = (TextView) convertView.findViewById(R.id.lastmodified);
			infoItem.sizeView = (TextView) convertView.findViewById(R.id.size);

			convertView.setTag(infoItem);
		} else {
			infoItem = (InfoItem) convertView.getTag();
		}
		
		// 显示文件信息
		final PDFInfoItem item = pdfChilds.get(groupPosition).get(childPosition);
    	// When the item is null, the texts keep whatever the recycled row last showed.
    	if (item != null) {
    		// 显示名称
        	infoItem.nameView.setText(item.name);
        	
        	// 显示日期
        	infoItem.lastmodifiedView.setText(DateUtils.getNormalTime1(item.lastModified));
        	
        	// 文件大小显示
        	infoItem.sizeView.setText(CountUtils.convertFileSize(item.size));
        }
    	
		// A new listener is set on every bind, so a recycled row opens the file it now shows, not
		// the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(item.path);

				Intent intent = new Intent(context, MuPDFActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				// The path goes in both as the intent data URI and as the "path" extra, along with
				// size, md5 and file name for the viewer.
				intent.setData(uri);
				intent.putExtra("path", item.path);
				intent.putExtra("size", item.size);
				intent.putExtra("md5", item.md5);
				intent.putExtra("filename", item.name);

				context.startActivity(intent);
			}

		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true; // 该函数的返回值定义子节点是否也能选中。如果返回的是 false,那么子节点里面的组件都是无效的
	}

	/**
	 * 文件信息
	 */
	public class InfoItem {
		/** 图标文件 */
		public ImageView iconView;
		public TextView nameView;
		public TextView lastmodifiedView;
		public TextView sizeView;
	}
}
