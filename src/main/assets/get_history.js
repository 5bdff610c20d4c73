/* Injected after each page of the booking history flow loads; the lines are joined without line breaks, so every statement ends with a semicolon and no line comment is used. It tells the app which page is showing through AndroidFunction.showToast(status, message), opens the history page from the signed-in page through AndroidFunction.openAndroidDialog, and on the history page follows show_result with not_found, which ends the automation so the cover is hidden and the history shows. */
try {
	var pageText = document.body ? (document.body.innerText || document.body.textContent || '') : '';
	var errorText = '';
	var errorNodes = document.querySelectorAll('.error, .errorMsg, [id=errorMsg], [id=loginerrorpanel], font[color=red]');
	for (var n = 0; n < errorNodes.length; n++) {
		var shown = (errorNodes[n].innerText || errorNodes[n].textContent || '').replace(/^\s+|\s+$/g, '');
		if (shown.length > 0) {
			errorText = shown;
			break;
		}
	}
	var historyLink = null;
	var links = document.getElementsByTagName('a');
	for (var k = 0; k < links.length; k++) {
		if (/booked history|booking history|ticket history/i.test(links[k].innerText || links[k].textContent || '')) {
			historyLink = links[k];
			break;
		}
	}
	if (/server (is )?down|unable to process your request|service (is )?(temporarily )?unavailable/i.test(pageText)) {
		AndroidFunction.showToast('server down', pageText.substring(0, 200));
	} else if (document.LoginForm && errorText.length > 0) {
		AndroidFunction.showToast('Login_error', errorText);
	} else if (document.LoginForm) {
		AndroidFunction.showToast('insert_value', '');
	} else if (/booked history|booking history|ticket history/i.test(pageText) && document.getElementsByTagName('table').length > 0) {
		AndroidFunction.showToast('show_result', '');
		AndroidFunction.showToast('not_found', '');
	} else if (historyLink != null) {
		AndroidFunction.showToast('welcome', '');
		AndroidFunction.openAndroidDialog(historyLink.href);
	} else {
		AndroidFunction.showToast('not_found', '');
	}
} catch (e) {
	AndroidFunction.showToast('error', String(e.message || e));
}
