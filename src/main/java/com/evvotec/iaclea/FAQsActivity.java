/*
 * Lists FAQ questions in two headed sections: first the topic FAQs chosen by the "faq" extra, then
 * the general FAQs. Tapping a question opens its answer. questionsForFAQs builds the flat list of
 * strings with headers, and the click handler maps a row back to its section and FAQ. Subclasses
 * choose the answer screen through getFAQAnswerActivity.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvotec.iaclea.adapters.FAQAdapter;
import com.evvotec.iaclea.model.FAQ;
import com.evvotec.iaclea.utils.BrandingParser;

import java.util.ArrayList;

public class FAQsActivity extends BaseActivity {

	// General FAQs
	ArrayList<FAQ> generalFAQs;
	
	// Data FAQs
	ArrayList<FAQ> dataFAQs;
	
	ArrayList<String> questions;
	
	FAQAdapter menu;
	
	ListView faqList;
	
	int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(getWindowFeature());
		setContentView(R.layout.faq);

		faqList = (ListView) findViewById(R.id.faq_list);
		
		type = getIntent().getExtras().getInt("faq");

		// Types 0 and 2 load the same section. Any other value leaves dataFAQs null, and the list
		// then shows only the general questions, under the "Data FAQs" header.
		switch (type) {
		case 0:
			dataFAQs = BrandingParser.getFAQs(this, "institution_overview");
			break;
		case 1:
			dataFAQs = BrandingParser.getFAQs(this, "crime_general");
			break;
		case 2:
			dataFAQs = BrandingParser.getFAQs(this, "institution_overview");
			break;
		}
		
		if (dataFAQs != null) {
			questions = questionsForFAQs(null, dataFAQs);
		}
		
		generalFAQs = BrandingParser.getFAQs(this, "general");
		
		questions = questionsForFAQs(questions, generalFAQs);
		
		menu = new FAQAdapter(this, questions);
		
		faqList.setAdapter(menu);

		faqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				int option = (int) id;
				// Rows run as follows: 0 is the first header, 1 to dataFAQs.size() are topic FAQs,
				// dataSize is the second header, then come the general FAQs. With 3 topic FAQs
				// dataSize is 4, so row 2 maps to dataFAQs index 1, row 5 maps to generalFAQs
				// index 5 - 1 - 4 = 0, and rows 0 and 4 do nothing.
				int dataSize = dataFAQs.size() + 1;

				if (id != 0 && id != dataSize) {

					int index = option - 1; 
					
					if (id > dataSize) {
						index = index - dataSize;
					}

					FAQ faq = null;

					if (id < dataSize) {
						faq = dataFAQs.get(index);
					} else {
						faq = generalFAQs.get(index);
					}
					
					goToFAQ(faq);
				}
			}
		});
		
	}

	protected void setCustomTitle() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
	}
	
	protected int getWindowFeature() {
		return Window.FEATURE_NO_TITLE;
	}
	
	private void goToFAQ(FAQ faq) {
		
		String answer = faq.getAnswer();

		Intent intent = new Intent(this, getFAQAnswerActivity());
		intent.putExtra(FAQAnswerActivity.ANSWER_PARAM, answer);
		startActivity(intent);
	}
	
	protected Class<? extends FAQAnswerActivity> getFAQAnswerActivity() {
		return FAQAnswerActivity.class;
	}
	
	/**
	 * A null list starts a new one under "Data FAQs", and an existing list gets "General FAQs"
	 * appended. In both cases each question follows in order.
	 */
	private ArrayList<String> questionsForFAQs(ArrayList<String> list, ArrayList<FAQ> faqs) {
		if(list == null) {
			list = new ArrayList<String>();
			list.add("Data FAQs");
		} else {
			list.add("General FAQs");
		}
		
		for (FAQ faq : faqs) {
			String question = faq.getQuestion();
			list.add(question);
		}
		
		return list;
	}
}
