/*
 * Contract of the red paper component. It has paired add and remove methods for NewlyContactsDto
 * observers and for ad message handlers, plus startAdList. Each handler added should be removed
 * with the matching method.
 */
package com.jh.contactredpapercomponentinterface;

import com.jh.publiccomtactinterface.ADMessageHandler;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

public interface IRedPaperManager {
    public final static String InterfaceName = "IRedPaperManager";

    public void addRedPaperNewlyObserver(MessageObserver<NewlyContactsDto> observer);

    public void removeRedPaperNewlyObserver(MessageObserver<NewlyContactsDto> observer);

    public void addRedPaperADObserver(ADMessageHandler<NewlyContactsDto> handler);

    public void removeRedPaperADObserver(ADMessageHandler<NewlyContactsDto> handler);

    public void startAdList();
}
