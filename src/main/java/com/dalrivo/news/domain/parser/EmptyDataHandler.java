/*
 * An HttpForDataHandler that acts on no result: success only iterates the list, and failure and
 * no-network do nothing.
 */
package com.dalrivo.news.domain.parser;

import com.dalrivo.news.domain.HttpForDate;

import java.util.List;

final class EmptyDataHandler implements HttpForDate.HttpForDataHandler{

	@Override
	public final void successForData(List list) {
		for(Object obj : list){
			
		}
	}

	@Override
	public final void failureForData(String error) {
		
	}

	@Override
	public final void noNet() {
		
	}

}
