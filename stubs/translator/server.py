#!/usr/bin/env python3
"""Stand-in for the online translation service (no such service can be reached here).

Serves GET /translate?sl=SOURCE&tl=TARGET&q=TEXT on 127.0.0.1 (port: first argument, default 8089) and answers
[[["translation","text"]]]. It translates with words.tsv beside it (English, tab, Arabic): the whole text if
it is listed, else word by word; English to Arabic for target "ar", Arabic to English for target "en";
unknown words and other targets stay unchanged.
"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "words.tsv"), encoding="utf-8") as f:
    PAIRS = [line.rstrip("\n").split("\t") for line in f if "\t" in line]
TABLES = {"ar": {en.lower(): ar for en, ar in PAIRS}, "en": {ar: en for en, ar in PAIRS}}


def translate(text, target):
    table = TABLES.get(target, {})
    key = text.strip().lower()
    if key in table:
        return table[key]
    return " ".join(table.get(word.lower(), word) for word in text.split())


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path != "/translate" or "q" not in query:
            self.send_error(404)
            return
        text = query["q"][0]
        body = json.dumps([[[translate(text, query.get("tl", [""])[0]), text]]], ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler).serve_forever()
