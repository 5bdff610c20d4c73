/* Injected after each booking page loads; the lines are joined without line breaks, so every statement ends with a semicolon and no line comment is used. It tells the app which page of the booking site is showing through AndroidFunction.showToast(value, error, page source). */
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
	if (/server (is )?down|unable to process your request|service (is )?(temporarily )?unavailable/i.test(pageText)) {
		AndroidFunction.showToast('server down', pageText.substring(0, 200), '');
	} else if (document.LoginForm && errorText.length > 0) {
		AndroidFunction.showToast('Login_error', errorText, '');
	} else if (document.LoginForm) {
		AndroidFunction.showToast('insert_value', '', '');
	} else if (document.getElementsByName('stationFrom').length > 0 && document.getElementsByName('stationTo').length > 0 && document.getElementsByName('departureDate').length > 0 && document.getElementsByName('classCode').length > 0) {
		AndroidFunction.showToast('inser_journeyDetail', '', '');
	} else if (document.getElementsByName('trainvalue').length > 0 && document.BookTicketForm) {
		AndroidFunction.showToast('train_list', '', document.documentElement.outerHTML);
	} else {
		AndroidFunction.showToast('not_found', '', '');
	}
} catch (e) {
	AndroidFunction.showToast('error', String(e.message || e), '');
}
